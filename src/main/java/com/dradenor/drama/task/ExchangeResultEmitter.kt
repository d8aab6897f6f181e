/*
 * Shows the auto-exchange success dialog on the activity's support fragment manager for each
 * coin-to-cash result it collects. ref holds the dialog opened by that emit so the click callback
 * can dismiss it. A tap opens the income screen and then dismisses the dialog. On dismissal the
 * remote withdraw-success action chooses between the mini-program jump and resetting the focus win
 * scene.
 */
package com.dradenor.drama.task

import android.util.Log
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.dradenor.drama.bean.res.ExchangeCoinToCashBean
import com.dradenor.drama.ui.earn.withdraw.dialog.WithdrawCoinExchangeSuccessDialogFragment
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AppRemoteConfig
import unnamed.MiniProgramJumpHelper
import unnamed.RouterManager
import unnamed.TaskDialogRequestHelper
import unnamed.WinScene

/**
 *【管辖模块列表】
 * 1. 自动兑换成功弹窗展示
 */
class ExchangeResultEmitter(private val activity: FragmentActivity) :
    FlowCollector<ExchangeCoinToCashBean> {
    override suspend fun emit(value: ExchangeCoinToCashBean) {
        // 内部手动管理 dialog 引用
        var ref: DialogFragment? = null
        //弹窗回调
        val autoExchangeCallback = object : WithdrawCoinExchangeSuccessDialogFragment.AutoExchangeCallback {
            override fun onAutoExchangeClick(view: View, data: ExchangeCoinToCashBean) {
                RouterManager.goIncomeActivity(activity)
                ref?.dismissAllowingStateLoss()
            }

            override fun onAutoExchangeDismiss() {
                // Cleared first so that a later click finds no dialog to dismiss.
                ref = null

                val withdrawSuccessAction: String = AppRemoteConfig.getWithdrawSuccessAction()
                Log.d("entity2Custom ", "AutoExchangeCallback_onDismiss_#####" + withdrawSuccessAction)

                // Either of these two values leads to the jump, and every other value takes the
                // reset branch.
                if (withdrawSuccessAction == "dialog" || withdrawSuccessAction == "mini_program") {
                    MiniProgramJumpHelper.jumpAfterWithdrawIfNeeded(activity, true)
                } else {
                    // The current scene is only logged before it is reset to NONE.
                    val focusWinScene = TaskDialogRequestHelper.getFocusWinScene()
                    Log.d("focusWinScene ", "AutoExchangeCallback_onDismiss_####" + focusWinScene)

                    TaskDialogRequestHelper.setFocusWinScene(WinScene.NONE)
                }

            }
        }
        val dialogType = WithdrawCoinExchangeSuccessDialogFragment.DialogType.AUTO_EXCHANGE
        ref = WithdrawCoinExchangeSuccessDialogFragment.show(
            activity.supportFragmentManager,
            value,
            autoExchangeCallback,
            dialogType
        )
    }
}
