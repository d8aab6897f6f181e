/*
 * Handles the abandon-balance tap. It reports a click event, builds the confirmation text from the
 * exchange amounts and opens DramaUnlockSuccessGiveUpDialogFragment in the parent's child fragment
 * manager. Only confirming there calls the parent's onConfirm with "exchange" and dismisses the parent;
 * cancelling closes just the confirmation.
 */
package com.dradenor.drama.dialog.unlock

import android.view.View
import com.dradenor.drama.bean.res.TaskRes
import unnamed.AnalyticsReporter

/**
 * 放弃余额点击监听器
 */
class GiveUpClickListener(
    private val fragment: DramaUnlockSuccessDialogFragment,
    private val taskRes: TaskRes
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // 上报点击放弃余额事件
        if (fragment.taskRes != null) {
            AnalyticsReporter.reportRewardPopupClick("claim_success", "unlock_redpack", "余额换时长", null, false, false, 48)
        }

        // 放弃余额时多解锁的时长（分钟）
        val duration = taskRes.exchangeFreeDuration
        val cash = taskRes.exchangeRedpacket
        // 放弃弹窗文案：即将放弃xx元余额，多解锁xx分钟
        val giveUpMessage = "即将放弃${cash}元余额，多解锁${duration}分钟"
        // Using childFragmentManager ties the confirmation to the parent, so it is destroyed along
        // with the parent.
        DramaUnlockSuccessGiveUpDialogFragment.show(
            fragment.childFragmentManager,
            message = giveUpMessage,
            onConfirm = {
                fragment.onConfirm?.invoke("exchange")
                fragment.dismiss()
            }
        )
    }
}
