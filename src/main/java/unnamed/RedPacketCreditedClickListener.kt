package unnamed

import android.view.View

import com.dradenor.drama.dialog.newuser.NewUserRedPacketCreditedDialogFragment

class RedPacketCreditedClickListener(
    val fragment: NewUserRedPacketCreditedDialogFragment,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Mode 0 is the close button and dismisses. Any other mode reports a watch-ad click and
        // keeps the dialog open. If onAction is null, nothing more happens.
        when (mode) {
            0 -> {
                AnalyticsReporter.reportRewardPopupClick(
                    "newcomer_reward_done",
                    "redpack_only",
                    "关闭",
                    null,
                    false,
                    false,
                    56
                )
                fragment.dismissAllowingStateLoss()
            }
            else -> {
                AnalyticsReporter.reportRewardPopupClick(
                    "newcomer_reward_done",
                    "redpack_only",
                    "观看广告",
                    "reward_video",
                    false,
                    false,
                    48
                )
                fragment.onAction?.invoke()
            }
        }
    }
}
