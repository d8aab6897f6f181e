/*
 * Keeps one rewarded-video holder at a time, shows it, and broadcasts its cache state to
 * lifecycle-bound listeners. cacheAd replaces the holder, emits an INFLIGHT snapshot through
 * logger and starts a load that reports through adListener. showAd plays the ad only when both
 * adHolder and loadedAd are set; otherwise it fails the callback. All fields are shared mutable
 * state on a singleton, and loadFailed, loadedAd and pendingSignal decide what showAd and
 * awaitNextAdLoaded do.
 */
package com.dradenor.drama.ad

import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.dradenor.base.base.BaseApplication
import com.dradenor.base.toast.showCustomToast
import com.dradenor.base.utils.SpUtils
import com.talratra.guang.adcore.ad.data.AdInfo
import com.talratra.guang.adcore.core.YGAdHolder
import com.talratra.guang.adcore.core.YGAdHolderParams
import com.talratra.guang.base.common.ad.YGAdRequest
import java.lang.ref.WeakReference
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.AdCacheState as AdCacheSnapshot
import unnamed.AdEventListener
import unnamed.AdRewardListener
import unnamed.ApiEnvironment
import unnamed.AudioPlayer
import unnamed.AdInfoUtils
import unnamed.JobFactory
import unnamed.ListenerEntry
import unnamed.StateDeliverRunnable
import unnamed.StateListener

/** 激励视频广告的缓存、展示与缓存状态分发。 */
object AdManager {
    /**
     * Non-null once a load has started; showAd reads it together with loadedAd to tell a pending
     * load from a ready ad.
     */
    var adHolder: YGAdHolder? = null
    /**
     * Null means no ad is ready; currentEcpm reads its ecpm.
     */
    var loadedAd: AdInfo? = null
    /**
     * isWblSource and isGroMore both match against its adRealSourceId.
     */
    var lastShownAd: AdInfo? = null
    var showCallback: AdRewardListener? = null
    var rewarded: Boolean = false
    var ecpmBase: Double = 0.0
    var cacheStartTime: Long = 0L
    var pendingCount: Int = 0
    var loadFailed: Boolean = false
    /**
     * At most one waiter at a time; completing it with an ecpm ends the matching awaitNextAdLoaded
     * call early.
     */
    var pendingSignal: CompletableDeferred<Double>? = null
    /**
     * Runs on the main dispatcher, so its work shares the UI thread.
     */
    val scope: CoroutineScope = CoroutineScope(JobFactory.create() + Dispatchers.Main)

    /** 广告缓存状态的分发通道。 */
    val logger: AdStateChannel = AdStateChannel("AdManager")
    var adPosition: String = "task"
    var adContentId: String = ""
    var ecpmScale: Double = 1.0
    val adListener: AdEventListener = AdEventListener(0)

    /** 销毁旧的广告对象并重新加载一支激励视频。 */
    fun cacheAd() {
        Log.e("AdManager", "cacheAd")
        cacheStartTime = System.currentTimeMillis()
        // The INFLIGHT snapshot goes out before the old holder is destroyed, so listeners see
        // loading before anything else changes.
        logger.emit(
            AdCacheSnapshot("reward", AdCacheState.Transition.INFLIGHT, false, false, null, null, "reward_video", 0.0)
        )
        // The previous holder is released before it is replaced, so only one holder stays alive.
        adHolder?.destroy()
        val params = YGAdHolderParams()
        params.setWblCoin(1.0)
        val holder = YGAdHolder(
            BaseApplication.context,
            YGAdRequest(if (SpUtils.getBoolean("key_is_luck_user", false)) "20001" else "20004"),
            params,
            adListener
        )
        adHolder = holder
        // adHolder is assigned before load(), so a showAd call during the load takes the pending
        // branch and does not start a second load.
        holder.load()
    }

    fun currentEcpm(): Double = loadedAd?.ecpm ?: 0.0

    /** 上一支已展示的广告是否来自 wbl 广告源。 */
    fun isWblSource(): Boolean {
        val sourceId = lastShownAd?.adRealSourceId
        val msg = "上一支已展示的广告源是 : $sourceId"
        if (ApiEnvironment.defaultConfig.logEnabled) {
            Log.d("AdManager", msg)
        }
        // The match is case-sensitive, unlike isGroMore. A null source returns false.
        return sourceId != null && sourceId.contains("wbl")
    }

    /** Whether the last shown ad came through the GroMore mediation, whose rewards carry an ad multiple. */
    fun isGroMore(): Boolean = lastShownAd?.adRealSourceId?.contains("gromore", ignoreCase = true) == true

    /** 注册随 [owner] 生命周期自动注销的缓存状态监听，已有状态会立即补发一次。 */
    fun registerCacheObserver(owner: LifecycleOwner, consumer: StateListener) {
        val channel = logger
        // A destroyed owner would never send onDestroy, so the entry could never be removed from
        // listeners.
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            throw IllegalStateException(channel.tag + ": 不能向已销毁的 LifecycleOwner 注册缓存监听")
        }
        val entry = ListenerEntry(consumer)
        // The reference is weak, so the entry does not keep the owner alive.
        entry.ownerRef = WeakReference(owner)
        val observer = CacheStateLifecycleObserver(channel, entry)
        entry.observer = observer
        owner.lifecycle.addObserver(observer)
        channel.listeners.add(entry)
        val state = channel.lastState
        if (state != null) {
            // The last state is replayed asynchronously through the handler, not inside this call.
            channel.handler.post(StateDeliverRunnable(entry, channel, 0, state))
        }
    }

    fun showAd(
        activity: FragmentActivity,
        callback: AdRewardListener?,
        sourcePopupType: String,
        adPosition: String,
        adContentId: String
    ) {
        Log.d("AdManager", "showAd $callback")
        // This returns before any field is reset, so the earlier showCallback and position stay in
        // place.
        if (loadFailed) {
            showCustomToast("加载失败,请再次尝试~")
            callback?.onShowFailed()
            return
        }
        rewarded = false
        ecpmScale = 1.0
        ecpmBase = 0.0
        showCallback = callback
        var position = adPosition
        // For example, a blank position with "episode_end_unlock" becomes "watching_popup", and a
        // blank position with any other popup type becomes "task".
        if (position.isBlank()) {
            // 未指定广告位时按弹窗类型推断
            position = when (sourcePopupType) {
                "lucky_reward", "episode_end_unlock" -> "watching_popup"
                else -> "task"
            }
        }
        this.adPosition = position
        this.adContentId = adContentId
        Log.d("AdManager", "showAd $showCallback position=${this.adPosition} popup=$sourcePopupType")
        val holder = adHolder
        // A holder without loadedAd means a load is still pending. This fails without starting
        // another load.
        if (holder != null && loadedAd == null) {
            Log.w("AdManager", "广告正在加载中，请稍后再试")
            showCustomToast("加载失败,请再次尝试~")
            showCallback?.onShowFailed()
            return
        }
        // A new load starts, but this call still fails, so the caller has to try again once the ad
        // loads.
        if (holder == null) {
            Log.w("AdManager", "广告未缓存，尝试重新缓存")
            cacheAd()
            showCustomToast("加载失败,请再次尝试~")
            showCallback?.onShowFailed()
            return
        }
        // The show is reported and the audio paused before the ad is displayed.
        AdInfoUtils.reportShow(loadedAd, sourcePopupType, this.adPosition)
        AudioPlayer.pause()
        adHolder?.show(activity)
    }

    /** 等待下一支广告加载完成并返回其 ecpm，超时返回 0；新的等待会以 0 结束上一次等待。 */
    suspend fun awaitNextAdLoaded(timeoutMillis: Long): Double {
        // The previous waiter resolves to 0.0. Completing a deferred that has already completed
        // has no effect.
        pendingSignal?.complete(0.0)
        val signal = CompletableDeferred<Double>()
        pendingSignal = signal
        // On timeout withTimeoutOrNull yields null, which becomes 0.0. For example, a 3000 ms wait
        // with no load returns 0.0.
        val ecpm = withTimeoutOrNull(timeoutMillis.milliseconds) { signal.await() } ?: 0.0
        // A newer call may already have installed its own signal, so the field is cleared only
        // when it is still this one.
        if (pendingSignal === signal) {
            pendingSignal = null
        }
        Log.d("AdManager", "awaitNextAdLoaded 返回 ecpm=$ecpm")
        return ecpm
    }
}
