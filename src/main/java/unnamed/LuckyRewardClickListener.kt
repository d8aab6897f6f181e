/*
 * Handles the lucky-reward dialog's buttons. Action 0 reports a watch-ad click and passes true to
 * the dialog's callback. Any other action reports a close click, passes false and then dismisses
 * the dialog.
 */
package unnamed

import android.view.View
import com.dradenor.drama.dialog.incentive.LuckyRewardDialogFragment

internal class LuckyRewardClickListener(val fragment: LuckyRewardDialogFragment, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                AnalyticsReporter.reportRewardPopupClick("lucky_reward", "coin_redpack", "观看广告", "reward_video", false, false, 48)
                // The callback is optional, so with none set the click is only reported.
                fragment.clickListener?.invoke(true)
            }
            else -> {
                AnalyticsReporter.reportRewardPopupClick("lucky_reward", "coin_redpack", "关闭", null, false, false, 48)
                // The callback sees false (abandon) before the dismiss is requested.
                fragment.clickListener?.invoke(false)
                fragment.dismissAllowingStateLoss()
            }
        }
    }
}
