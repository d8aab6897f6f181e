/*
 * Keeps one reward-video ad holder for the whole process in object fields. cacheAd records the
 * time, emits an in-flight AdCacheState, destroys any previous holder and starts a new load with
 * adListener. showAd stores the caller's callback and placement, then shows only when a holder
 * exists and loadedAd is set; otherwise it fails the callback at once. So a successful showAd
 * needs an earlier cacheAd and a loaded ad.
 */
package unnamed

import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.dradenor.base.base.BaseApplication
import com.dradenor.base.toast.showCustomToast
import com.dradenor.drama.ad.AdCacheState.Transition
import com.dradenor.drama.ad.AdStateChannel
import com.talratra.guang.adcore.ad.data.AdInfo
import com.talratra.guang.adcore.core.YGAdHolder
import com.talratra.guang.adcore.core.YGAdHolderParams
import com.talratra.guang.base.common.ad.YGAdRequest

object FailAdManager {
    val LOG: AdStateChannel = AdStateChannel("FailAdManager")
    var lastCacheTime = 0L
    var retryCount = 0
    var popupCallback : AdRewardListener? = null
    var adHolder: YGAdHolder? = null
    var loadedAd: AdInfo? = null
    var pendingAd: AdInfo? = null
    var pendingFlag = false
    var adPosition = "task"
    var adContentId = ""

    var coinRatio: Double = 1.0

    val adListener = AdEventListener(1)

    fun cacheAd() {
        Log.e("FailAdManager", "cacheAd")
        lastCacheTime = System.currentTimeMillis()
        LOG.emit(
            AdCacheState(
                "fail",
                Transition.INFLIGHT,
                false,
                false,
                null,
                null,
                "reward_video",
                0.0
            )
        )
        // Destroying the old holder first keeps at most one holder alive; loadedAd is not cleared
        // here.
        adHolder?.destroy()
        val params = YGAdHolderParams().also { params ->
            params.setWblCoin(1.0)
        }
        adHolder = YGAdHolder(
            BaseApplication.context,
            YGAdRequest("20004"),
            params,
            adListener
        )
        adHolder?.load()
    }

    fun showAd(activity: FragmentActivity, popupCallback : AdRewardListener?, sourcePopupType: String,
               adPosition: String, adContentId: String) {
        Log.d("FailAdManager", "showAd $popupCallback")
        coinRatio = 1.0
        this.popupCallback = popupCallback
        // A non-blank adPosition wins. Otherwise "lucky_reward" and "episode_end_unlock" map to
        // "watching_popup", and anything else maps to "task".
        this.adPosition = if (adPosition.isNotBlank()) adPosition else {
            when (sourcePopupType) {
                "lucky_reward" -> "watching_popup"
                "episode_end_unlock" -> "watching_popup"
                else -> "task"
            }
        }
        this.adContentId = adContentId
        Log.d("FailAdManager", "showAd ${this.popupCallback} position=${this.adPosition} popup=$sourcePopupType")
        // A holder without a loaded ad counts as still loading: the callback fails, and no second
        // load starts.
        if (adHolder != null && loadedAd == null) {
            Log.w("FailAdManager", "广告正在加载中，请稍后再试")
            showCustomToast("")
            this.popupCallback?.onShowFailed()
            return
        }
        // With no holder, a load starts but this call still fails, so the caller must ask again.
        if (adHolder == null) {
            Log.w("FailAdManager", "")
            cacheAd()
            showCustomToast("")
            this.popupCallback?.onShowFailed()
            return
        }

        AdInfoUtils.reportShow(loadedAd, sourcePopupType, this.adPosition)
        AudioPlayer.pause()
        adHolder?.show(activity)
    }
}
