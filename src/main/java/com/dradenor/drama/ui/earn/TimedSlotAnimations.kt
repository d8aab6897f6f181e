/*
 * Builds two endlessly looping view animations, each wrapped in an AttachAwareAnimator. Each
 * wrapper gets a factory that creates the ObjectAnimator and a callback that resets the animated
 * property. The breathing animation pulses scale, and the bubble animation rocks rotation around
 * the bottom centre and then rests for most of each cycle.
 */
package com.dradenor.drama.ui.earn

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import com.dradenor.common.anim.AttachAwareAnimator
import kotlin.math.cos

object TimedSlotAnimations {

    /**
     * Scale X and Y each get their own keyframe array built from the same cosine curve, so both
     * axes pulse together. The restore callback resets scale to 1.
     */
    fun createBreathingAnimator(target: View): AttachAwareAnimator =
        AttachAwareAnimator(
            target = target,
            createAnimator = {
                ObjectAnimator.ofPropertyValuesHolder(
                    target,
                    PropertyValuesHolder.ofKeyframe(View.SCALE_X, *buildBreathingKeyframes()),
                    PropertyValuesHolder.ofKeyframe(View.SCALE_Y, *buildBreathingKeyframes()),
                ).apply {
                    // One pulse lasts 800 ms. The interpolator stays linear because the keyframes
                    // already carry the curve's shape.
                    duration = 800L
                    repeatCount = ValueAnimator.INFINITE
                    repeatMode = ValueAnimator.RESTART
                    interpolator = LinearInterpolator()
                }
            },
            restoreTarget = {
                target.scaleX = 1.0f
                target.scaleY = 1.0f
            },
        )

    /**
     * The pivot is set to the bottom centre inside the factory, using the view's size at that
     * moment. For that reason canStart requires a nonzero width and height.
     */
    fun createBubbleAnimator(target: View): AttachAwareAnimator =
        AttachAwareAnimator(
            target = target,
            createAnimator = {
                target.pivotX = target.width / 2f
                target.pivotY = target.height.toFloat()
                val maxAngle = 9f
                val middleAngle = 0f
                val rockDuration = 150L
                val totalDuration = 11200L
                val segmentInterpolator = AccelerateDecelerateInterpolator()
                val keyframes = mutableListOf<Keyframe>()
                val sequence = floatArrayOf(-maxAngle, middleAngle, maxAngle, middleAngle)
                keyframes += Keyframe.ofFloat(0f, 0f)

                var currentTime = 0L
                repeat(2) {
                    // Two passes over the four angles make 8 steps of 150 ms, for 1200 ms of
                    // rocking. The keyframe fractions run from 150/11200 ≈ 0.013 to 1200/11200 ≈
                    // 0.107. The view then holds 0° for the remaining 10000 ms.
                    sequence.forEach { angle ->
                        currentTime += rockDuration
                        // Each 150 ms swing eases in and out between -9°, 0° and 9°.
                        keyframes += Keyframe.ofFloat(
                            currentTime.toFloat() / totalDuration,
                            angle,
                        ).apply { interpolator = segmentInterpolator }
                    }
                }
                keyframes += Keyframe.ofFloat(1f, 0f)

                ObjectAnimator.ofPropertyValuesHolder(
                    target,
                    PropertyValuesHolder.ofKeyframe(
                        View.ROTATION,
                        *keyframes.toTypedArray(),
                    ),
                ).apply {
                    // The 11200 ms cycle restarts forever, and the linear interpolator keeps the
                    // keyframe timing exact.
                    duration = totalDuration
                    repeatCount = ValueAnimator.INFINITE
                    repeatMode = ValueAnimator.RESTART
                    interpolator = LinearInterpolator()
                }
            },
            canStart = { target.width > 0 && target.height > 0 },
            restoreTarget = { target.rotation = 0f },
        )

    private fun buildBreathingKeyframes(): Array<Keyframe> {
        // There are 33 samples, at fractions 0, 1/32 through 1. Each sample's scale is 1 +
        // 0.05·cos(2π·f), giving 1.05 at both ends and 0.95 at f = 0.5.
        val steps = 32
        return Array(steps + 1) { index ->
            val fraction = index / steps.toFloat()
            Keyframe.ofFloat(
                fraction,
                1f + 0.05f * cos(fraction * 6.2831855f),
            ).apply {
                // Linear steps between the dense samples approximate a smooth cosine pulse.
                interpolator = LinearInterpolator()
            }
        }
    }
}
