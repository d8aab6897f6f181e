package unnamed

import android.view.View
import com.dradenor.drama.dialog.incentive.LuckyRewardSuccessDialogFragment

/**
 * The lucky success dialog's ad-cache observer: once an ad is ready for the claim-again (double)
 * offer the task carries, the guide hand points at it.
 */
class DoubleUnlockObserver(
    private val hasDoubleUnlock: Boolean,
    private val dialog: LuckyRewardSuccessDialogFragment,
) : StateListener {
    override fun onCacheStateChanged(state: AdCacheState) {
        if (!hasDoubleUnlock || !state.isReady) return
        dialog.binding?.ivGuideHand?.apply {
            visibility = View.VISIBLE
            startAnimation()
        }
    }
}
