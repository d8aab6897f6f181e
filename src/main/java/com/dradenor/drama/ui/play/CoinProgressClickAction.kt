/*
 * On click, shows the activity's current coin progress; it does nothing while no progress tracker
 * is set.
 */
package com.dradenor.drama.ui.play

/**
 * 点击后展示当前金币进度
 */
internal class CoinProgressClickAction(private val activity: DramaPlayActivity) : () -> Unit {
    override fun invoke() {
        activity.coinProgressTracker?.let { tracker ->
            activity.showCoinProgress(tracker.progress)
        }
    }
}
