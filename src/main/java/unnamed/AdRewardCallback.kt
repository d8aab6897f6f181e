package unnamed

import androidx.fragment.app.Fragment

/**
 * Hears one rewarded ad shown from an earn page and hands its outcome on: a granted reward as
 * (source kind, ecpm, multiplier), a failed show or reward as a message, and the end of the ad.
 * [kind] and [host] name the page that asked for the ad.
 */
class AdRewardCallback(
    val kind: Int,
    val host: Fragment,
    private val onSuccess: (Int, Double, Double) -> Unit,
    private val onFailure: (String?) -> Unit,
    private val onDismiss: (() -> Unit)? = null,
) : AdRewardListener {
    override fun onShowFailed() {
        onFailure("show failed")
        onDismiss?.invoke()
    }

    override fun onRewardGranted(ecpm: Double, scale: Double, sourceKind: Int) {
        AppClock.notifyReward()
        onSuccess(sourceKind, ecpm, scale)
        onDismiss?.invoke()
    }

    override fun onRewardFailed(ecpm: Double) {
        onFailure("reward failed, ecpm=$ecpm")
        onDismiss?.invoke()
    }
}
