/*
 * Packs one deferred call into a Runnable. The target object and an integer selector are stored,
 * and run() casts the target to the type that the selector implies and invokes one action on it.
 * The cast is not checked against the id, so a caller must pair each id with a target of the
 * matching type, or run() throws ClassCastException. Ids 0 to 28 are listed explicitly. Every
 * other value, including negative ones, is treated as a request to release the video engine pool.
 */
package unnamed

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.activity.FullyDrawnReporter
import androidx.fragment.app.Fragment
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.room.InvalidationTracker
import com.google.android.material.motion.MaterialBackOrchestrator
import com.google.android.material.search.SearchBar
import com.google.android.material.timepicker.MaterialTimePicker
import com.dradenor.base.dialog.GLoadingView
import com.dradenor.drama.dialog.guide.SwipeGuideDialogFragment
import com.dradenor.drama.ui.earn.EarnCoinsFragment
import com.dradenor.drama.ui.earn.EarnFragment
import com.dradenor.drama.ui.earn.dialog.EarnSevenDaySignDialogFragment
import com.dradenor.drama.ui.earn.dialog.EarnSignSuccessDialogFragment
import com.dradenor.drama.ui.main.MainActivity
import com.dradenor.drama.ui.splash.SplashActivity
import com.dradenor.drama.widget.FingerClickGuideView
import com.dradenor.ui.recyclerview.ParentRecyclerView
import com.ss.ttvideoengine.TTVideoEngineMonitor
import com.ss.ttvideoengine.TTVideoEnginePool
import com.ss.ttvideoengine.preRender.PreRenderController
import com.talratra.guang.adcore.ad.statistics.StatisticsHelp
import com.talratra.guang.adcore.ad.statistics.bean.StatisticsCollectErrorBean
import com.talratra.guang.adcore.oaid.ShumengOaidHelper
import com.talratra.guang.base.net.NetWorker
import com.talratra.guang.base.net.okhttp.OkHttpBaseNetRequest
import com.talratra.guang.base.utils.MiitHelper
import com.talratra.guang.risk.ShuMengManager
import com.talratra.guang.statistics.cache.impl.StatCacheImpl
import java.io.ByteArrayInputStream
import java.io.File

internal class DeferredActionRunnable(
    val targetObject: Any,
    val methodId: Int
) : Runnable {
    override fun run() {
        when (methodId) {
            0 -> (targetObject as DramaPlayHelper).mockClickScreen()
            1 -> {
                val freeRecyclerView = (targetObject as EarnCoinsFragment).binding.layoutWatchShort.rvWatchShort
                val shortList = (targetObject as EarnCoinsFragment).shortAdapter.currentList

                // When the list extension returns a negative index, nothing scrolls. Otherwise
                // that row is scrolled to the top with zero offset.
                val index = shortList.earnSignInTitlePosition()
                // If the layout manager is not a LinearLayoutManager, the as? cast yields null and
                // no scroll happens.
                if (index >= 0) {
                    (freeRecyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(index, 0)
                }
            }
            2 -> {
                // Does the same as case 1, but for the earn fragment, whose list sits directly on
                // its binding.
                val freeRecyclerView = (targetObject as EarnFragment).binding.rvWatchShort
                val shortList = (targetObject as EarnFragment).shortAdapter.currentList

                val index = shortList.earnSignInTitlePosition()
                if (index >= 0) {
                    (freeRecyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(index, 0)
                }
            }
            3 -> (targetObject as EarnSevenDaySignDialogFragment).onCloseCallback?.invoke()
            4 -> (targetObject as EarnSignSuccessDialogFragment).dismissAllowingStateLoss()
            5 -> {
                val view = targetObject as FingerClickGuideView
                // The runnable may run after the view has been detached or hidden, and in that
                // case the animation is not restarted.
                if (view.isAttachedToWindow && view.visibility == View.VISIBLE) {
                    view.runningAnimator = null
                    view.startAnimation()
                }
            }
            // From here on, most cases just forward the target to one method of its class, either
            // as the receiver or as an argument.
            6 -> Fragment.a(targetObject as Fragment)
            7 -> FullyDrawnReporter.a(targetObject as FullyDrawnReporter)
            8 -> GLoadingView.runPendingAction(targetObject as GLoadingView)
            9 -> InvalidationTracker.a(targetObject as InvalidationTracker)
            10 -> ByteStreamTasks.runWith(targetObject as ByteArrayInputStream)
            11 -> (targetObject as TaskNotifier).notifyListeners()
            // Selects the tab at index 1 of the main activity.
            12 -> (targetObject as MainActivity).selectTab(1)
            13 -> MaterialTimePicker.b(targetObject as MaterialTimePicker)
            14 -> MiitHelper.a(targetObject as MiitHelper)
            15 -> (targetObject as MaterialBackOrchestrator).startListeningForBackCallbacksWithPriorityOverlay()
            // For this id the target is a File, which is handed to NetWorker.a.
            16 -> NetWorker.a(targetObject as File)
            17 -> (targetObject as OkHttpBaseNetRequest).requestInThread()
            18 -> ParentRecyclerView.runPendingAction(targetObject as ParentRecyclerView)
            19 -> PreRenderController.b(targetObject as PreRenderController)
            20 -> ProcessLifecycleOwner.a(targetObject as ProcessLifecycleOwner)
            21 -> SearchBar.b(targetObject as SearchBar)
            22 -> ShuMengManager.e(targetObject as ShuMengManager)
            23 -> ShumengOaidHelper.a(targetObject as ShumengOaidHelper)
            24 -> (targetObject as SplashActivity).startMainActivity()
            25 -> StatCacheImpl.a(targetObject as StatCacheImpl)
            // For this id the target is an error bean, not a StatisticsHelp instance.
            26 -> StatisticsHelp.g(targetObject as StatisticsCollectErrorBean)
            27 -> {
                val fragment = targetObject as SwipeGuideDialogFragment
                val handView = fragment.binding.ivHand
                // The pivot sits at 94% of the width and 79% of the height, so for a 100 by 200
                // pixel view it is (94, 158). The view must already be measured. Otherwise width
                // and height are 0 and the pivot ends up at the top-left corner.
                handView.pivotX = handView.width * 0.94f
                handView.pivotY = handView.height * 0.79f

                // Rotates from 0 to -35 and back to 0 degrees, so the hand tilts counter-clockwise
                // and returns in each cycle.
                val animator = ObjectAnimator.ofFloat(
                    handView,
                    View.ROTATION,
                    0f,
                    -35f,
                    0f
                ).apply {
                    // Each 1560 ms cycle restarts from 0 degrees and repeats until the animator is
                    // cancelled.
                    duration = 1560L
                    interpolator = AccelerateDecelerateInterpolator()
                    repeatCount = ValueAnimator.INFINITE
                    repeatMode = ValueAnimator.RESTART
                }
                animator.start()
                // The animator is kept on the fragment, which gives later code a handle for
                // cancelling the endless animation.
                fragment.animator = animator
            }
            28 -> TTVideoEngineMonitor.a(targetObject as TTVideoEngineMonitor)
            else -> (targetObject as TTVideoEnginePool).doReleaseCoreEnginesAndCodecAsync()
        }
    }
}
