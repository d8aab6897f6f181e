package unnamed

/**
 * What the one who shows a rewarded ad hears back (AdManager and FailAdManager knew it as AdShowCallback
 * and AdResultCallback). The reward is told as (ecpm, multiplier or coin ratio, 2 for a wbl source else 1).
 */
interface AdRewardListener {
    fun onAdShow() {}
    fun onShowFailed() {}
    fun onRewardGranted(ecpm: Double, scale: Double, sourceKind: Int) {}
    fun onRewardFailed(ecpm: Double) {}
}
