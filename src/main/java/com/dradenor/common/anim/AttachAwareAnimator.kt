package com.dradenor.common.anim

import android.animation.Animator
import android.view.View

/**
 * A looping animation of [target] that runs only while it is enabled, the view is attached and [canStart]
 * holds; it stops (and [restoreTarget] puts the view back) on detach, on [stop] or when disabled.
 */
class AttachAwareAnimator(
    private val target: View,
    private val createAnimator: () -> Animator,
    private val canStart: () -> Boolean = { true },
    private val restoreTarget: () -> Unit = {},
) {
    private var animator: Animator? = null

    var isEnabled = false
        set(value) {
            field = value
            update()
        }

    init {
        target.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = update()
            override fun onViewDetachedFromWindow(v: View) = stop()
        })
    }

    /** Starts or stops to match the enabled flag and the view's state. */
    fun update() {
        if (isEnabled && target.isAttachedToWindow) startAnimation() else stop()
    }

    fun startAnimation() {
        if (animator?.isStarted == true || !canStart()) return
        animator = createAnimator().also { it.start() }
    }

    fun stop() {
        animator?.cancel()
        animator = null
        restoreTarget()
    }
}
