/*
 * Runs one of two end-of-animation actions chosen by kind, which each public constructor fixes:
 * kind 0 drives a FingerClickGuideView, kind 1 a SmartRefreshLayout. The cancelled field means
 * different things for each kind: a cancel marker for kind 0, and the directLoading flag for kind
 * 1.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewGroup
import com.dradenor.drama.widget.FingerClickGuideView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 动画监听：kind 0 在手指引导动画未被取消且结束时延迟投递任务；kind 1 结束时让 SmartRefreshLayout 直接进入加载状态。
 */
class AnimationEndListener private constructor(val kind: Int, val view: ViewGroup, var cancelled: Boolean) : AnimatorListenerAdapter() {

    constructor(view: FingerClickGuideView) : this(0, view, false)

    constructor(layout: SmartRefreshLayout, directLoading: Boolean) : this(1, layout, directLoading)

    override fun onAnimationCancel(animation: Animator) {
        when (kind) {
            // Android calls onAnimationCancel before onAnimationEnd, so this marker stops the end
            // handler from posting after a cancel.
            0 -> cancelled = true
            else -> super.onAnimationCancel(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {
                if (!cancelled) (view as FingerClickGuideView).let {
                    // Posts only when the view is attached and visible, so a detached or hidden
                    // guide has nothing queued.
                    if (it.isAttachedToWindow && it.visibility == View.VISIBLE) {
                        // 在动画结束后延迟 100ms 执行
                        val runnable = DispatchRunnable(it, 5)
                        it.pendingRunnable = runnable
                        it.postDelayed(runnable, 100L)
                    }
                }
            }
            else -> (view as SmartRefreshLayout).setStateDirectLoading(cancelled)
        }
    }
}
