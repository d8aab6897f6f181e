/*
 * Forwards an unlock click to the activity, always forcing the luck-unlock path.
 */
package com.dradenor.drama.ui.play

/**
 * 解锁点击回调
 */
internal class UnlockClickAction(private val activity: DramaPlayActivity) : () -> Unit {
    override fun invoke() {
        activity.unlockDrama(forceLuckUnlock = true)
    }
}
