/*
 * Holds many unrelated deferred tasks in one Runnable; caseIndex picks the call to make, and
 * target is cast to the type that case expects. Most cases forward to a single static or member
 * call. Case 4 delivers cache state to listeners, case 9 paints a gradient on a dialog title, and
 * case 14 scrolls the earn list to a task. A target of the wrong type for its case fails with a
 * ClassCastException when run.
 */
package unnamed

import android.app.Activity
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.Log
import android.view.View
import android.widget.EditText
import androidx.activity.ComponentActivity
import androidx.activity.ComponentDialog
import androidx.constraintlayout.helper.widget.Carousel
import androidx.core.app.ActivityCompat
import androidx.fragment.app.DefaultSpecialEffectsController
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.sdk.djx.core.business.budrama.detail.DJXDramaDetailFragment
import com.bytedance.sdk.djx.core.business.budrama.detail.DramaDetailLoadFromCacheTask
import com.bytedance.sdk.djx.core.business.budrama.detail.`DramaDetailLoadFromCacheTask$start$1`
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.datepicker.DateSelector
import com.dradenor.common.anim.AttachAwareAnimator
import com.dradenor.drama.dialog.incentive.AdvanceSignVideoConfirmDialogFragment
import com.dradenor.drama.ui.earn.BaseEarnFragment
import com.dradenor.ui.bannerview.BannerViewPager
import com.ss.ttvideoengine.log.ContentDataReporter
import com.ss.ttvideoengine.strategy.utils.BufferCheckUtil
import com.ss.ttvideoengine.utils.DisplayMode
import com.talratra.guang.activityUsageTimeUpload.ActivityUsageTimeListener
import com.talratra.guang.adcore.ad.data.AutoStrategyConfig
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean
import com.talratra.guang.adcore.ad.loader.AbstractAutoWtfStratifyGroup
import com.talratra.guang.adcore.ad.loader.BottomAdPoolLoader
import com.talratra.guang.adcore.ad.loader.cache.AdConfigCache
import com.talratra.guang.adcore.ad.loader.cache.AutoStgConfigCache
import com.talratra.guang.adcore.core.CsjAttributionInitializer
import com.talratra.guang.adcore.core.listeners.TimeoutHandlerWrapper
import com.talratra.guang.adcore.core.managers.BidRecordManager
import com.talratra.guang.base.BaseActivity
import com.talratra.guang.base.net.AbstractNetRequest
import com.talratra.guang.deviceActivate.DeviceActivateManagement

class DispatchRunnable(val target: Any, val caseIndex: Int) : Runnable {
    override fun run() {
        // Cases 0 to 28 match exactly; any other value, including negatives, falls to the last
        // branch, which expects a DramaDetailLoadFromCacheTask.
        when (caseIndex) {
            0 -> AbstractAutoWtfStratifyGroup.onChildStarted(target as TimeoutHandlerWrapper)
            1 -> AbstractNetRequest.runRequest(target as AbstractNetRequest)
            2 -> ActivityCompat.a(target as Activity)
            3 -> ActivityUsageTimeListener.upload(target as ActivityUsageTimeListener)
            4 -> {
                val notifier = target as CacheStateNotifier
                // A dispatch already in progress picks up the new state in its next round
                if (notifier.isDispatching) {
                    notifier.hasPending = true
                } else {
                    // The flag is set before the loop, so a listener that re-enters this case for
                    // the same notifier only sets hasPending and does not start a nested dispatch.
                    notifier.isDispatching = true
                    try {
                        // The loop repeats while a new state arrived during a round. Each round
                        // reads the latest state, so intermediate states can be skipped, and a
                        // null state ends the dispatch.
                        do {
                            notifier.hasPending = false
                            val state = notifier.state ?: break
                            for (entry in notifier.listeners) {
                                // Entries flagged removed stay in the list but are skipped while
                                // iterating.
                                if (!entry.removed) {
                                    // A listener that throws is logged, and delivery continues to
                                    // the remaining listeners.
                                    try {
                                        entry.listener.onStateChanged(state)
                                    } catch (e: Throwable) {
                                        Log.e(notifier.tag, "广告缓存状态监听回调异常", e)
                                    }
                                }
                            }
                        } while (notifier.hasPending)
                    } finally {
                        // Reset in finally so that a failure outside the per-listener catch cannot
                        // leave the notifier stuck in the dispatching state.
                        notifier.isDispatching = false
                    }
                }
            }
            5 -> AdConfigCache.saveAdTypeShowCount(target as AdConfigCache.AdTypeShowCount)
            6 -> AdConfigCache.saveAdPositionShowCount(target as AdConfigCache.AdPositionCurrentShowCount)
            7 -> AdConfigCache.saveAdSourcesShowCount(target as AdConfigCache.AdSourcesShowCount)
            8 -> AdConfigCache.saveHighEcpmPositionConfig(target as HighEcpmPositionConfigBean)
            9 -> {
                val fragment = target as AdvanceSignVideoConfirmDialogFragment
                val title = fragment.binding!!.tvTopTitle
                // Takes the larger of view height and text size, so before layout the gradient
                // still spans at least one line; for example, height 0 and textSize 42 give 42.
                val gradientHeight = title.height.toFloat().coerceAtLeast(title.textSize)
                // Vertical gradient from the first colour at the top to the second at
                // gradientHeight; CLAMP holds the end colours beyond that range.
                title.paint.shader = LinearGradient(
                    0f, 0f, 0f, gradientHeight,
                    Color.parseColor("#FFFFFF"), Color.parseColor("#FFFCAF"),
                    Shader.TileMode.CLAMP
                )
                // Forces a redraw so the new shader is used.
                title.invalidate()
            }
            10 -> (target as AttachAwareAnimator).startAnimation()
            11 -> AutoStgConfigCache.saveAutoStrategyConfig(target as AutoStrategyConfig)
            12 -> BannerViewPager.autoScroll(target as BannerViewPager)
            13 -> (target as BaseActivity).finish()
            14 -> {
                val fragment = target as BaseEarnFragment
                val recyclerView = fragment.binding.recyclerView
                // Finds the first EarnTaskItem whose task EarnTaskHelper.isScrollTarget accepts;
                // the result is -1 if none match.
                val index = fragment.adapter.currentList.indexOfFirst {
                    it is EarnTaskItem && EarnTaskHelper.isScrollTarget(it.task)
                }
                // With no match the list stays where it is; a layout manager that is not a
                // LinearLayoutManager makes the safe cast null, so nothing scrolls.
                if (index >= 0) {
                    (recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(index, 0)
                }
            }
            15 -> BidRecordManager.saveRecords(target as BidRecordManager)
            16 -> BottomAdPoolLoader.startLoad(target as BottomAdPoolLoader)
            17 -> BottomAppBar.a(target as View)
            18 -> BufferCheckUtil.a(target as BufferCheckUtil)
            19 -> Carousel.a(target as Carousel)
            20 -> (target as ComponentActivity).invalidateMenu()
            21 -> ComponentDialog.a(target as ComponentDialog)
            22 -> ContentDataReporter.a(target as ContentDataReporter)
            23 -> CsjAttributionInitializer.initialize(target as CsjAttributionInitializer)
            24 -> DJXDramaDetailFragment.a(target as DJXDramaDetailFragment)
            25 -> DateSelector.a(target as EditText)
            26 -> DefaultSpecialEffectsController.g(target as ArrayList<*>)
            27 -> DeviceActivateManagement.doReactivate(target as DeviceActivateManagement)
            28 -> DisplayMode.a(target as DisplayMode)
            else -> `DramaDetailLoadFromCacheTask$start$1`.a(target as DramaDetailLoadFromCacheTask)
        }
    }
}
