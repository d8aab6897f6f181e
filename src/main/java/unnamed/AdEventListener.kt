/*
 * Routes ad SDK lifecycle callbacks to one of two singleton managers chosen by mode: 0 drives
 * AdManager and any other value drives FailAdManager. Each branch updates its manager's shared
 * state (holder, loadedAd, retry counter, reward fields), emits AdCacheState records to that
 * manager's logger and forwards events to the manager's current callback. A load ends in
 * onAdLoaded or onAdFailed, which retries through cacheAd. A show runs onAdShowed, then the reward
 * callbacks, then onAdClosed, which settles the reward, reports the close, destroys the holder and
 * preloads the next ad. Reward values stored in onRewardResult are only read in onAdClosed, so
 * they count only if they arrive before the close.
 */
package unnamed

import android.util.Log
import com.dradenor.base.toast.showCustomToast
import com.dradenor.drama.ad.AdCacheState.Transition
import com.dradenor.drama.ad.AdManager
import com.talratra.guang.adcore.ad.data.AdInfo
import com.talratra.guang.adcore.ad.listener.SimpleAdListener
import com.talratra.guang.adcore.core.YGSdk
import com.talratra.guang.adcore.core.bean.ErrorInfo
import org.json.JSONObject

/**
 * The mode value is fixed at construction, so one instance always serves the same manager; 0 means
 * AdManager and every other value means FailAdManager.
 */
class AdEventListener(val mode: Int) : SimpleAdListener() {
    override fun onAdLoaded() {
        when (mode) {
            0 -> {
                // A successful load resets the failure counter, so a later failure streak gets a
                // fresh set of retries.
                AdManager.pendingCount = 0
                AdManager.loadedAd = AdManager.adHolder?.adInfo
                val cache = AdManager.logger
                cache.emit(AdCacheStateLogger.createReadyState(AdManager.loadedAd, "reward"))
                // Completes the pending waiter with the loaded ad's ecpm; a null ad or null ecpm
                // completes it with 0.0.
                AdManager.pendingSignal?.complete(AdManager.loadedAd?.ecpm ?: 0.0)
                val msg = "视频广告加载成功, ${AdInfoUtils.toText(AdManager.loadedAd)}"
                if (ApiEnvironment.defaultConfig.isDebug) {
                    Log.i("AdManager", msg)
                }

                Log.d(
                    "AdManager",
                    "视频广告加载成功 ${AdManager.adHolder?.adInfo?.isRewardVerify} toReportAdType ${AdManager.loadedAd?.adRealSourceId} ${AdManager.loadedAd?.adCodeId} ${AdManager.loadedAd?.stgId} ${AdManager.loadedAd?.sourceId}"
                )
            }

            else -> {
                Log.d("FailAdManager", "视频广告加载成功")
                FailAdManager.retryCount = 0
                FailAdManager.loadedAd = FailAdManager.adHolder?.adInfo
                FailAdManager.LOG.emit(
                    AdCacheStateLogger.createReadyState(
                        FailAdManager.loadedAd, "fail"
                    )
                )
            }
        }
    }

    override fun onAdFailed(e: String?) {
        when (mode) {
            0 -> {
                Log.e("AdManager", "视频广告加载失败, e = $e, retryCount = ${AdManager.pendingCount}")
                // The failed holder is destroyed and both references cleared, so no stale ad can
                // be shown and the next cacheAd starts from nothing.
                AdManager.adHolder?.destroy()
                AdManager.adHolder = null
                AdManager.loadedAd = null
                val cache = AdManager.logger
                cache.emit(
                    AdCacheState(
                        "reward", Transition.NETWORK_FAIL, false, false, null, null,
                        "reward_video", 0.0
                    )
                )
                // The counter is incremented before the test: after the first failure it becomes 1
                // and a retry runs, and at 2 and 3 retries run too. The fourth failure makes it 4
                // and stops, so at most three retries follow until onAdLoaded resets it.
                if (++AdManager.pendingCount <= 3) {
                    AdManager.cacheAd()
                }
            }

            else -> {
                Log.e("FailAdManager", "视频广告加载失败, e = $e, retryCount = ${FailAdManager.retryCount}")
                FailAdManager.adHolder?.destroy()
                FailAdManager.adHolder = null
                FailAdManager.loadedAd = null
                FailAdManager.LOG.emit(
                    AdCacheState(
                        "fail", Transition.NETWORK_FAIL, false, false, null, null,
                        "reward_video", 0.0
                    )
                )
                // Same bound as the reward branch: three retries at most, counted by retryCount.
                if (++FailAdManager.retryCount <= 3) {
                    FailAdManager.cacheAd()
                }
            }
        }
    }

    override fun onAdShowed() {
        when (mode) {
            0 -> {
                Log.d("AdManager", "视频广告展示")
                // loadFailed stays true while the ad is on screen and is set back to false in
                // onAdClosed.
                AdManager.loadFailed = true
                AdManager.showCallback?.onAdShow()
                AdManager.loadedAd = AdManager.adHolder?.adInfo
                // The shown ad is kept in lastShownAd as well, because loadedAd is cleared when
                // the ad closes.
                AdManager.lastShownAd = AdManager.loadedAd
                AdInfoUtils.reportShow(AdManager.loadedAd, AdManager.adPosition, AdManager.adContentId)
            }

            else -> {
                FailAdManager.pendingFlag = true
                Log.d("FailAdManager", "视频广告展示")
                FailAdManager.popupCallback?.onAdShow()
                FailAdManager.loadedAd = FailAdManager.adHolder?.adInfo
                FailAdManager.pendingAd = FailAdManager.loadedAd
                AdInfoUtils.reportShow(FailAdManager.loadedAd, FailAdManager.adPosition, FailAdManager.adContentId)
            }
        }
    }

    override fun onAdShowFailed(errorInfo: ErrorInfo?) {
        when (mode) {
            0 -> {
                super.onAdShowFailed(errorInfo)
                Log.e("AdManager", "onAdShowFailed errorInfo $errorInfo")
                showCustomToast("加载失败,请再次尝试~")
                AdManager.showCallback?.onShowFailed()
                // Only this branch starts a new load after a show failure; the other branch just
                // reports to its popup callback.
                AdManager.cacheAd()
            }

            else -> {
                super.onAdShowFailed(errorInfo)
                Log.e("FailAdManager", "onAdShowFailed errorInfo $errorInfo")
                showCustomToast("加载失败,请再次尝试~")
                FailAdManager.popupCallback?.onShowFailed()
            }
        }
    }

    override fun onAdClicked() {
        when (mode) {
            0 -> {
                super.onAdClicked()
                Log.d("AdManager", "onAdClicked")
                // The holder's adInfo wins; loadedAd is the fallback when the holder or its adInfo
                // is null, and the result is written back so that reportClick reads the same
                // value.
                val adInfo = AdManager.adHolder?.adInfo ?: AdManager.loadedAd
                AdManager.loadedAd = adInfo
                AdInfoUtils.reportClick(AdManager.loadedAd, AdManager.adPosition, AdManager.adContentId)
            }

            else -> {
                super.onAdClicked()
                Log.d("FailAdManager", "onAdClicked")
                val adInfo: AdInfo? = FailAdManager.adHolder?.adInfo ?: FailAdManager.loadedAd
                FailAdManager.loadedAd = adInfo
                AdInfoUtils.reportClick(FailAdManager.loadedAd, FailAdManager.adPosition, FailAdManager.adContentId)
            }
        }
    }

    override fun onVideoFinish() {
        when (mode) {
            0 -> {
                super.onVideoFinish()
                Log.d("AdManager", "onVideoFinish")
            }

            else -> {
                super.onVideoFinish()
                Log.d("FailAdManager", "onVideoFinish")
            }
        }
    }

    override fun onRewardFinish() {
        when (mode) {
            0 -> {
                super.onRewardFinish()
                Log.d("AdManager", "onRewardFinish")
            }

            else -> {
                super.onRewardFinish()
                Log.d("FailAdManager", "onRewardFinish")
            }
        }
    }

    override fun onRewardResult(rewardType: Double, rewardAmount: Double, pack: String?) {
        when (mode) {
            0 -> {
                super.onRewardResult(rewardType, rewardAmount, pack)
                Log.d(
                    "AdManager",
                    "onRewardResult $rewardType $rewardAmount   ${AdManager.loadedAd?.adRealSourceId} ${AdManager.loadedAd?.adCodeId} ${AdManager.loadedAd?.stgId}"
                )
                // rewarded decides in onAdClosed whether ecpmBase or the holder's own ecpm is
                // passed to onRewardGranted.
                AdManager.rewarded = true
                // A zero or negative rewardType leaves the scale from earlier calls unchanged.
                if (rewardType > 0) {
                    AdManager.ecpmScale = rewardType
                }
                // rewardAmount is divided by 100, so 250.0 is stored as 2.5.
                AdManager.ecpmBase = rewardAmount / 100
            }

            else -> {
                super.onRewardResult(rewardType, rewardAmount, pack)
                Log.d(
                    "FailAdManager",
                    "onRewardResult $rewardType $rewardAmount  ${FailAdManager.loadedAd?.rewardType() ?: "reward_video"}"
                )
                if (rewardType > 0) {
                    FailAdManager.coinRatio = rewardType
                }
            }
        }
    }

    override fun onSkippedVideo() {
        when (mode) {
            0 -> {
                super.onSkippedVideo()
                Log.d("AdManager", "onSkippedVideo")
            }

            else -> {
                super.onSkippedVideo()
                Log.d("FailAdManager", "onSkippedVideo")
            }
        }
    }

    override fun onStimulateSuccess() {
        when (mode) {
            0 -> {
                super.onStimulateSuccess()
                Log.d("AdManager", "onStimulateSuccess")
            }

            else -> {
                super.onStimulateSuccess()
                Log.d("FailAdManager", "onStimulateSuccess")
            }
        }
    }

    override fun onAdClosed() {
        when (mode) {
            0 -> {
                AudioPlayer.resume()
                AdManager.loadFailed = false
                Log.d(
                    "AdManager",
                    "视频广告关闭 ${AdManager.adHolder?.adInfo?.isRewardVerify} toReportAdType ${AdManager.loadedAd?.adRealSourceId} ${AdManager.loadedAd?.adCodeId} ${AdManager.loadedAd?.stgId} ${AdManager.loadedAd?.sourceId}"
                )
                // This has to be read before the holder is destroyed further down, because the
                // holder is cleared at the end of this branch. An absent holder or a null flag
                // counts as not verified and leads to onRewardFailed.
                if (AdManager.adHolder?.adInfo?.isRewardVerify == true) {
                    if (AdManager.rewarded) {
                        AdManager.showCallback?.onRewardGranted(
                            AdManager.ecpmBase,
                            AdManager.ecpmScale,
                            when {
                                // The last argument is 2 when adRealSourceId contains "wbl"; a
                                // null id or any other id gives 1.
                                AdManager.loadedAd?.adRealSourceId?.contains("wbl") == true -> 2
                                else -> 1
                            }
                        )
                    } else {
                        // Verified but no onRewardResult seen: the holder's ecpm, or 0.0, takes
                        // the place of ecpmBase.
                        val ecpm: Double = AdManager.adHolder?.adInfo?.ecpm ?: 0.0
                        AdManager.showCallback?.onRewardGranted(
                            ecpm,
                            AdManager.ecpmScale,
                            when {
                                AdManager.loadedAd?.adRealSourceId?.contains("wbl") == true -> 2
                                else -> 1
                            }
                        )
                    }
                } else {
                    val ecpm: Double = AdManager.adHolder?.adInfo?.ecpm ?: 0.0
                    Log.d("AdManager", "视频广告关闭 rewardFail  ecpm=$ecpm")
                    AdManager.showCallback?.onRewardFailed(ecpm)
                }
                // The values are copied into locals before the manager state is cleared below, so
                // the report still has them.
                val closedAd = AdManager.loadedAd
                var adPosition = AdManager.adPosition
                val adContentId = AdManager.adContentId
                // The revenue is the ecpmBase set by onRewardResult; with rewardAmount 250.0 it
                // reports 2.5.
                val revenue = AdManager.ecpmBase
                if (closedAd != null) {
                    // Track the close event together with the ad's position in the hourly/daily sequence
                    val orderChannel = AdInfoUtils.getAdChannel(closedAd)
                    val adType = AdInfoUtils.getAdType(closedAd)
                    // A sequence number is taken once for each close of a non-null ad, keyed by
                    // channel and type; it supplies the order and hour/day index fields below.
                    val order = AdReportCounter.nextOrder(orderChannel, adType)
                    // A blank position is reported as "task".
                    if (adPosition.isBlank()) {
                        adPosition = "task"
                    }
                    val adChannel = AdInfoUtils.getAdChannel(closedAd)
                    val adStyle = AdInfoUtils.getAdStyle(closedAd)
                    val ecpm = closedAd.ecpm
                    val adId = AdInfoUtils.getAdId(closedAd)
                    // A missing sessionId is sent as an empty string.
                    val adUniqueId = closedAd.sessionId ?: ""
                    val json = JSONObject()
                    json.put("ad_position", adPosition)
                    json.put("ad_channel", adChannel)
                    json.put("dradenor_ad_type", adType)
                    json.put("dradenor_ad_style", adStyle)
                    json.put("dradenor_ad_ecpm", ecpm)
                    json.put("dradenor_ad_revenue", revenue)
                    json.put("dradenor_ad_id", adId)
                    json.put("ad_unique_id", adUniqueId)
                    json.put("ad_content_id", adContentId)
                    json.put("ad_order", order.adOrder)
                    json.put("user_hour_index", order.userHourIndex)
                    json.put("ad_index_in_hour", order.adIndexInHour)
                    json.put("ad_index_in_day", order.adIndexInDay)
                    Log.d("DataReport", "dradenor_ad_close: $json")
                    YGSdk.track("dradenor_ad_close", json)
                }
                // The callback is dropped so that later events from another show cannot reach this
                // caller.
                AdManager.showCallback = null
                val adHolder = AdManager.adHolder
                adHolder?.destroy()
                AdManager.adHolder = null
                AdManager.loadedAd = null
                // CONSUMED marks the cached ad as used up before the next load starts.
                AdManager.logger.emit(
                    AdCacheState(
                        "reward", Transition.CONSUMED, false, false, null, null,
                        "reward_video", 0.0
                    )
                )
                // The next ad is loaded straight away, so one is ready for the next show.
                AdManager.cacheAd()
            }

            else -> {
                AudioPlayer.resume()
                FailAdManager.pendingFlag = false
                // In this branch the granted value is always the holder's ecpm (0.0 if it is
                // absent), and coinRatio is used as the scale.
                val ecpm: Double = FailAdManager.adHolder?.adInfo?.ecpm ?: 0.0
                Log.d(
                    "FailAdManager",
                    "视频广告关闭  $ecpm ${FailAdManager.adHolder?.adInfo?.isRewardVerify} toReportAdType ${
                        FailAdManager.loadedAd?.rewardType() ?: "reward_video"
                    }"
                )
                if (FailAdManager.adHolder?.adInfo?.isRewardVerify == true) {
                    FailAdManager.popupCallback?.onRewardGranted(
                        ecpm,
                        FailAdManager.coinRatio,
                        when {
                            FailAdManager.loadedAd?.adRealSourceId?.contains("wbl") == true -> 2
                            else -> 1
                        }
                    )
                } else {
                    FailAdManager.popupCallback?.onRewardFailed(ecpm)
                }
                FailAdManager.popupCallback = null
                FailAdManager.adHolder?.destroy()
                FailAdManager.adHolder = null
                FailAdManager.loadedAd = null
                FailAdManager.LOG.emit(
                    AdCacheState(
                        "fail", Transition.CONSUMED, false, false, null, null,
                        "reward_video", 0.0
                    )
                )
                // The next ad is preloaded, as in the reward branch.
                FailAdManager.cacheAd()
            }
        }
    }
}
