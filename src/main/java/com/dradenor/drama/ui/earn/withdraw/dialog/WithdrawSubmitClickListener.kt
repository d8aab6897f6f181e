/*
 * Decides what the submit button of a withdraw sheet does, checking three steps in order. The
 * first is a retention dialog limited by a time interval, the second a piggy bank deposit prompt
 * on tab 1, and the third a confirm dialog for coin withdraws with a positive actual amount. The
 * first step that shows a dialog ends the click, and if none applies, or the center has not
 * loaded, the sheet withdraws at once. Each step reads the view model's current uiState. The last
 * retention time is kept in SpUtils, so the interval holds across clicks.
 */
package com.dradenor.drama.ui.earn.withdraw.dialog

import android.util.Log
import android.view.View
import androidx.core.os.bundleOf
import com.dradenor.base.utils.SpUtils
import unnamed.ApiEnvironment
import unnamed.CommonUtils
import unnamed.CrashLogHelper
import unnamed.showPiggyBankDeposit

/**
 * 自定义点击监听（提交按钮）
 */
class WithdrawSubmitClickListener(
    val fragment: BaseWithdrawBottomSheetFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Clicks are dropped while loading, so no step runs on a state that is still being loaded.
        if (fragment.viewModel.uiState.value.isLoading) return
        val withdrawOptions = fragment.viewModel.uiState.value.withdrawCenter
        if (withdrawOptions != null) {
            CrashLogHelper.logDebug("检查是否可以展示挽留弹窗")
            run {
                val withdrawRetentionInfo = withdrawOptions.withdrawRetentionInfo
                if (withdrawRetentionInfo == null) {
                    if (ApiEnvironment.defaultConfig.isDebug) {
                        Log.i("WithdrawRetentionInfo", "无下发挽留弹窗信息, 跳过")
                    }
                    return@run
                }
                // 间隔配置取自当前状态，缺失时不展示挽留弹窗
                val intervalMinutes =
                    fragment.viewModel.uiState.value.withdrawCenter?.withdrawRetentionInfo?.intervalMinutes
                        ?: return@run
                CrashLogHelper.logDebug("配置间隔时长: ${intervalMinutes}分钟")
                // A negative interval skips the time check, so the dialog shows on every click. A
                // stored 0 means it was never shown, and that also shows it.
                if (intervalMinutes >= 0) {
                    val lastShownTime = SpUtils.getLong("withdrawRetentionLastShownTime", 0L)
                    CrashLogHelper.logDebug("上次展示时间戳: $lastShownTime")
                    if (lastShownTime != 0L) {
                        // For example, 30 minutes gives 1,800,000 ms. If the dialog was shown 20
                        // minutes ago, the 1,200,000 ms elapsed are within the gap, and the
                        // retention step is skipped.
                        val gapMillis = intervalMinutes * 60 * 1000L

                        val logDebug = "上次展示后的gap时间: ${gapMillis / 1000}s"
                        CrashLogHelper.logDebug(logDebug)
                        val s = "是否超过间隔时长: ${!(System.currentTimeMillis() - lastShownTime <= gapMillis)}"
                        if (ApiEnvironment.defaultConfig.isDebug) Log.i("WithdrawRetentionInfo", s)

                        if (System.currentTimeMillis() - lastShownTime <= gapMillis) {
                            return@run
                        }
                    }
                }
                // The time is saved before the dialog shows, and then the click returns. The
                // withdraw goes on only through the dialog's continue result.
                SpUtils.putLong("withdrawRetentionLastShownTime", System.currentTimeMillis())
                WithdrawRetentionDialogFragment.show(fragment.childFragmentManager, withdrawRetentionInfo)
                return
            }
            // 存钱罐主动存入
            if (fragment.tab == 1) {
                withdrawOptions.piggyBankBaseInfo?.run {
                    if (showActiveDeposit) {
                        fragment.childFragmentManager.showPiggyBankDeposit(
                            withdrawOptions.piggyBankInfo,
                            storingCount,
                            receivedCount,
                            true,
                        )
                        return
                    }
                }
            }
            // 金币提现先确认实际到账金额
            withdrawOptions.coinOptions?.let { options ->
                if (options.isNotEmpty() && fragment.tab != 1) {
                    // The last option with status 1 is taken. If there is none, or its actual
                    // amount is 0 or less, the withdraw runs without the confirm dialog.
                    val selected = options.lastOrNull { it.status == 1 }
                    val actualAmount = selected?.actualAmount ?: 0.0
                    if (actualAmount <= 0) {
                        return fragment.performWithdraw()
                    }
                    CoinWithdrawConfirmDialog().apply {
                        confirmAction = CoinActualWithdrawConfirm(fragment)
                        arguments =
                            bundleOf("arg_amount" to CommonUtils.formatMoney(
                                actualAmount,
                            ))
                    }.show(
                        fragment.childFragmentManager, "CoinWithdrawConfirmDialog"
                    )
                    return
                }
            }
        }
        fragment.performWithdraw()
    }
}
