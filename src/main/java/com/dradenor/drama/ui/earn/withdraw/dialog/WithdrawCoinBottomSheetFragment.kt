/*
 * Coin tab of the withdraw bottom sheet: it feeds the base sheet withdraw type 3 plus the coin
 * options, ratio text and arrival amount taken from a WithdrawCenterBean, and restyles the tab
 * header each time that data refreshes. The exchange button calls viewModel.exchangeCoin and shows
 * a success dialog whose action can open a popup ad. Tapping an option that is not yet available
 * shows a toast saying which sign-in is still needed.
 */
package com.dradenor.drama.ui.earn.withdraw.dialog

import android.util.Log
import android.view.View
import com.dradenor.base.toast.showCustomToast
import com.dradenor.drama.bean.res.WithdrawCenterBean
import com.dradenor.drama.bean.res.WithdrawOptionBean
import com.dradenor.drama.task.showPopupAd
import com.dradenor.drama.task.TaskManager
import unnamed.EarnTaskCompleteDialogs
import com.yangui.qiflfkklucky.R
import unnamed.AccountTextFormatter
import unnamed.AppClock
import unnamed.CommonUtils

class WithdrawCoinBottomSheetFragment : BaseWithdrawBottomSheetFragment() {

    override fun resolveWithdrawType(): Int = 3

    /**
     * A null coinOptions gives an empty list, so the sheet shows no options instead of failing.
     */
    override fun buildWithdrawOptions(data: WithdrawCenterBean): List<WithdrawOptionBean> = data.coinOptions ?: emptyList()

    override fun buildRatioLine(data: WithdrawCenterBean): String = data.cashRateDesc ?: ""

    /**
     * Returns an empty string when the bean has no userRewardAccount.
     */
    override fun resolveArrivalAmount(data: WithdrawCenterBean): String {
        return data.userRewardAccount?.let {
            AccountTextFormatter.cashText(it)
        } ?: ""
    }

    override fun onWithdrawCenterUpdated(data: WithdrawCenterBean) {
        // binding!! throws if the binding is null, so this must only run while the view exists.
        binding!!.apply {
            ivTabWechatIcon.setImageResource(R.mipmap.icon_coin)
            tvTabWechatLabel.text = getString(R.string.withdraw_tab_coin)
            tvTabWechatAmountNum.text = data.userRewardAccount?.let { AccountTextFormatter.coinText(it) } ?: ""
            // The coin tab hides the amount unit label and shows the coin exchange button.
            tvTabWechatAmountUnit.visibility = View.GONE
            btnTabCoinExchange.visibility = View.VISIBLE
            tvSectionTitle.text = getString(R.string.withdraw_section_coin)
        }
    }

    override fun onCoinExchangeClick() {
        // Taps are ignored while an exchange is loading, which stops duplicate exchange requests.
        if (viewModel.uiState.value.isLoading) return
        viewModel.exchangeCoinToCash { result ->
            // Captured by the ad callbacks before the dialog is assigned
            var dialog: WithdrawCoinExchangeSuccessDialogFragment? = null
            // Once the popup ad shows, onShowSuccess dismisses this same dialog; when the ad flow
            // finishes, a task-complete dialog shows task.coin.
            dialog = WithdrawCoinExchangeSuccessDialogFragment.showExchangeSuccess(
                parentFragmentManager, result, {
                    // The ad runs only when the result has a coinTask and the fragment is still
                    // attached to an activity.
                    result.coinTask?.let { coinTask ->
                        activity?.showPopupAd(
                            "exchange", coinTask.taskId, coinTask.userTaskId,
                            onClosed = {
                                Log.d("AdManager", "real onReward")
                                AppClock.notifyReward()
                            },
                            onShown = { dialog?.dismiss() },
                            onGo = { task, _ ->
                                EarnTaskCompleteDialogs.showEarnTaskCompleteDialog(
                                    parentFragmentManager,
                                    task.coin.toString(),
                                    "coin"
                                )
                            }
                        )
                    }
                },
                WithdrawCoinExchangeSuccessDialogFragment.DialogType.EXCHANGE
            )
        }
    }

    override fun onOptionClicked(item: WithdrawOptionBean, resId: Int) {
        val amount = CommonUtils.formatAmount(item.amount)
        // A resId of 0 marks an option that is still locked; the toast uses the today wording only
        // when desc is exactly the today-sign-in label, and the tomorrow wording otherwise.
        if (resId == 0) {
            val toastText = if (item.desc == "今日签到") {
                getString(R.string.withdraw_coin_need_today_sign, amount)
            } else {
                getString(R.string.withdraw_coin_need_tomorrow_sign, amount)
            }
            showCustomToast(toastText)
            return
        }

        // Uses signinDays first, then the first run of digits in desc, then 1; for example, a desc
        // of "7 days" gives 7.
        val targetDays = item.signinDays ?: Regex("\\d+").find(item.desc.orEmpty())?.value?.toIntOrNull() ?: 1
        // For a target of 7 with 5 consecutive days, diff is 2; with 9 days it is raised to 1; a
        // null flow value counts as 0 days.
        val diff = (targetDays - (TaskManager.signInFlow.value?.consecutiveDays ?: 0)).coerceAtLeast(1)
        showCustomToast(getString(R.string.withdraw_coin_need_more_sign_days, diff))
    }
}
