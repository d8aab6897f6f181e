/*
 * Routes the clicks of a withdraw bottom sheet by an action code fixed at construction. Codes 0 to
 * 9 each pick one step: open an activity, dismiss the sheet, call a fragment method, switch tab,
 * show a dialog or show a toast. Any other code opens the withdraw records screen. Several
 * branches read the view model's current withdraw-center state and return silently when that state
 * is null.
 */
package unnamed

import android.content.Intent
import android.util.Log
import android.view.View
import com.dradenor.base.toast.showCustomToast
import com.dradenor.drama.bean.res.WithdrawApplyBean
import com.dradenor.drama.bean.res.WxPayResponse
import com.dradenor.drama.ui.earn.piggyBank.PiggyBankListDialogFragment
import com.dradenor.drama.ui.earn.withdraw.WithdrawRecordsActivity
import com.dradenor.drama.ui.earn.withdraw.WithdrawRulesActivity
import com.dradenor.drama.ui.earn.withdraw.dialog.BaseWithdrawBottomSheetFragment
import com.yangui.qiflfkklucky.R
import com.talratra.guang.adcore.core.YGSdk
import java.util.Locale

internal class WithdrawSheetClickListener(private val fragment: BaseWithdrawBottomSheetFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val target = fragment.requireContext()
                target.startActivity(Intent(target, WithdrawRulesActivity::class.java))
            }
            1 -> {
                // A label containing 去做 dismisses the sheet; any other label runs the daily
                // sign-in. The binding must be non-null here or the !! throws.
                val currentText = fragment.binding!!.tvAction.text?.toString() ?: ""
                if (currentText.contains("去做")) {
                    fragment.dismissAllowingStateLoss()
                } else {
                    fragment.performDailySign()
                }
            }
            2 -> fragment.onCoinExchangeClick()
            3 -> {
                fragment.dismissAllowingStateLoss()
                // Tab 2 is only selected when the hosting activity implements the listener; the
                // dismiss happens either way.
                if (fragment.activity is RaiseRatioListener) {
                    (fragment.activity as RaiseRatioListener).selectTab(2)
                }
            }
            4 -> fragment.dismissAllowingStateLoss()
            5 -> {
                // 点击提现比例升级按钮时上报数据
                val json = org.json.JSONObject()
                json.put("button_name", "花钱提升比例")
                Log.d("DataReport", "dradenor_withdraw_ratio_click: $json")
                YGSdk.track("dradenor_withdraw_ratio_click", json)
                
                // The click is tracked before this point, so with no withdraw-center data it is
                // still reported but nothing is shown.
                val data = fragment.viewModel.uiState.value.withdrawCenter ?: return
                val options = data.redpacketOptions ?: emptyList()
                // An option with status 0 counts as available. A null or empty option list gives
                // the "highest ratio reached" toast.
                val hasAvailable = options.any { it.status == 0 }
                if (!hasAvailable) {
                    showCustomToast("已达最高提现比例")
                } else {
                    // With no base info the amount defaults to 1.0.
                    val amount = data.upWithdrawRateBaseInfo?.amount ?: 1.0
                    // 格式化金额，对于整数类型不显示0.00，如1元格式化为1
                    val displayAmount = when {
                        amount == 0.0 -> "0"
                        // Whole amounts drop their decimals, so 2.0 becomes "2". Other amounts use
                        // two decimals with trailing zeros and the dot trimmed, so 1.5 gives
                        // "1.50" and then "1.5".
                        amount == amount.toLong().toDouble() -> amount.toLong().toString()
                        else -> String.format(Locale.US, "%.2f", amount).trimEnd('0').trimEnd('.')
                    }
                    RaiseRatioDialogLauncher.showRaiseRatioConfirm(
                        fragment.childFragmentManager,
                        displayAmount,
                        fragment.getString(R.string.withdraw_raise_ratio_action),
                        null,
                        null,
                        "余额"
                    )
                }
            }
            6 -> {
                // 确认第一笔待确认的提现
                val list = fragment.optionList?.filter { it.status == 0 }
                if (!list.isNullOrEmpty()) {
                    val pending = list.first()
                    // Only the first status-0 option is confirmed, and its payment fields are
                    // copied into the apply result.
                    fragment.handleWithdrawApplyResult(
                        WithdrawApplyBean(
                            0,
                            pending.amount,
                            pending.transactionNo,
                            0,
                            WxPayResponse(
                                appId = pending.appId,
                                packageInfo = pending.packageInfo,
                                mchId = pending.mchId
                            )
                        )
                    )
                } else {
                    showCustomToast("暂无待确认的提现")
                }
            }
            7 -> {
                fragment.selectTab(0)
            }
            8 -> {
                fragment.selectTab(1)
            }
            9 -> {
                // 存钱罐
                val data = fragment.viewModel.uiState.value.withdrawCenter ?: return
                // Missing piggy-bank base info counts as zero stored and zero received.
                val storingCount = data.piggyBankBaseInfo?.storingCount ?: 0
                val receivedCount = data.piggyBankBaseInfo?.receivedCount ?: 0
                // Deposit is available when the data allows it or piggy-bank info is present.
                val isDepositAvailable = data.canDeposit() || data.piggyBankInfo != null
                
                when {
                    // Order matters: the toast only shows when deposit is unavailable and both
                    // counts are zero; otherwise the list dialog opens instead.
                    !isDepositAvailable && receivedCount <= 0 && storingCount <= 0 -> {
                        showCustomToast("余额过低，暂时无法存钱")
                    }
                    !isDepositAvailable -> {
                        // 不满足存钱条件，但有存钱罐任务，显示列表页
                        PiggyBankListDialogFragment.showPiggyBankDialog(fragment.childFragmentManager, storingCount, receivedCount)
                    }
                    else -> {
                        // 满足存钱条件，显示存钱对话框
                        fragment.childFragmentManager.showPiggyBankDeposit(data.piggyBankInfo, storingCount, receivedCount, false)
                    }
                }
            }
            else -> {
                // Any unmatched action code, including codes above 9, opens the records screen.
                val target = fragment.requireContext()
                target.startActivity(Intent(target, WithdrawRecordsActivity::class.java))
            }
        }
    }
}
