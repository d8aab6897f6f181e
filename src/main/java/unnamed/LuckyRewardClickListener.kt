package unnamed

import android.view.View
import com.dradenor.drama.dialog.incentive.LuckyRewardDialogFragment

/**
 * action 0 is the claim button; every other value behaves as close, reporting "关闭" and dismissing.
 */
internal class LuckyRewardClickListener(val fragment: LuckyRewardDialogFragment, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                AnalyticsReporter.reportRewardPopupClick(
                    pageName = "lucky_reward",
                    popupType = "coin_redpack",
                    buttonName = "观看广告",
                    rewardActionType = "reward_video"
                )
                // Claim leaves the dialog open; only the close path dismisses it here.
                fragment.callback?.invoke("claim")
            }
            else -> {
                AnalyticsReporter.reportRewardPopupClick(
                    pageName = "lucky_reward",
                    popupType = "coin_redpack",
                    buttonName = "关闭",
                    rewardActionType = null
                )
                // The callback sees "abandon" before the dismiss is requested.
                fragment.callback?.invoke("abandon")
                fragment.dismissAllowingStateLoss()
            }
        }
    }
}
