package com.dradenor.drama.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dradenor.base.bus.core.EventBusCore
import com.dradenor.base.bus.store.ApplicationScopeViewModelProvider
import kotlin.math.abs
import unnamed.SwipeEvent

class SwipeGestureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
    var onSwipeListener: (() -> Unit)? = null
    var downX = 0f
    var downY = 0f
    var swiping = false
    var touchTarget: ViewGroup? = null

    /**
     * Down, move, up and cancel are always consumed here. Copies are forwarded to a sibling until
     * a vertical swipe is recognised.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.rawX
                downY = ev.rawY
                swiping = false
                // The target is the first sibling ViewGroup other than this view. It is looked up
                // once per gesture, since up/cancel clears it.
                if (touchTarget == null) {
                    (parent as? ViewGroup)?.let { parent ->
                        val count = parent.childCount
                        for (i in 0 until count) {
                            val child = parent.getChildAt(i)
                            if (child != this && child is ViewGroup) {
                                touchTarget = child
                                break
                            }
                        }
                    }
                }
                touchTarget?.let { val copy = MotionEvent.obtain(ev); it.dispatchTouchEvent(copy); copy.recycle() }
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (!swiping) {
                    val dy = ev.rawY - downY
                    val dx = ev.rawX - downX
                    // A swipe needs vertical travel beyond touch slop and larger than horizontal
                    // travel. For example, with slop 24, dy = -30 and dx = 10 counts as a swipe
                    // up.
                    if (abs(dy) > touchSlop && abs(dy) > abs(dx)) {
                        swiping = true
                        // The sibling gets a CANCEL so it abandons the press it saw on down.
                        val cancel = MotionEvent.obtain(ev).apply { action = MotionEvent.ACTION_CANCEL }
                        touchTarget?.dispatchTouchEvent(cancel)
                        cancel.recycle()
                        // Raw Y grows downward, so negative dy means the finger moved up.
                        if (dy < 0) {
                            onSwipeListener?.let {
                                Log.e("drama","onSwipeUp")
                                val event = SwipeEvent(true)
                                // Posts the swipe direction under the event class name, then
                                // calls the listener (the host finishes itself there).
                                ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                                    .postEvent(SwipeEvent::class.java.name, event, 0L)
                                it()
                            }
                        } else {
                            onSwipeListener?.let {
                                Log.e("drama","onSwipeDown")
                                val event = SwipeEvent(false)
                                ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                                    .postEvent(SwipeEvent::class.java.name, event, 0L)
                                it()
                            }
                        }
                        // Once a swipe is recognised, later moves are no longer forwarded.
                        return true
                    }
                    touchTarget?.let { val copy = MotionEvent.obtainNoHistory(ev); it.dispatchTouchEvent(copy); copy.recycle() }
                }
                return true
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // Up/cancel reaches the sibling only if no swipe took over. The state is then
                // cleared for the next gesture.
                if (!swiping) touchTarget?.let { val copy = MotionEvent.obtain(ev); it.dispatchTouchEvent(copy); copy.recycle() }
                touchTarget = null
                swiping = false
                return true
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
