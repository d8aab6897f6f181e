package unnamed

import android.view.View
import com.dradenor.drama.dialog.incentive.LuckyRewardSuccessDialogFragment

/**
 * One listener serves three buttons: actionIndex 0 continues watching, 1 asks for another unlock,
 * and any other value closes. The dialog's callback gets true for another unlock, false otherwise.
 */
class LuckyRewardClickListener2(
    val fragment: LuckyRewardSuccessDialogFragment,
    val actionIndex: Int
) : View.OnClickListener {
    override fun onClick(it: View?) {
        when (actionIndex) {
            0 -> {
                AnalyticsReporter.reportRewardPopupClick("lucky_reward", "coin_redpack", "继续看剧", null, false, false, 48)
                fragment.callback?.invoke(false)
                fragment.dismissAllowingStateLoss()
            }
            1 -> {
                AnalyticsReporter.reportRewardPopupClick("lucky_reward", "coin_redpack", "看广告领红包", "reward_video", false, false, 48)
                // Only this branch leaves the dialog open, so the callback decides what happens
                // after the reward video.
                fragment.callback?.invoke(true)
            }
            else -> {
                AnalyticsReporter.reportRewardPopupClick("lucky_reward", "coin_redpack", "关闭", null, false, false, 48)
                fragment.callback?.invoke(false)
                fragment.dismissAllowingStateLoss()
            }
        }
    }
}
