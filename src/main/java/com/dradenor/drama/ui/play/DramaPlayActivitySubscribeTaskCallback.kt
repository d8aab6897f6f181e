/*
 * Receives each task the play activity subscribes to and handles it by type. A LuckyTask is shown
 * at once and stored on the activity, replacing any earlier one. A CoinProgressTracker is taken
 * only when the activity holds no coin task. Its coin count is then shown and, unless the view's
 * timer already runs, the progress view is synced to the task's elapsed time before the view is
 * made visible. Tasks of any other type are only logged.
 */
package com.dradenor.drama.ui.play

import android.util.Log
import android.view.View

import com.dradenor.drama.bean.res.TaskStatusItemBean

import unnamed.ApiEnvironment
import unnamed.CoinProgressTracker
import unnamed.DramaTask
import unnamed.LuckyTask

class DramaPlayActivitySubscribeTaskCallback(private val activity: DramaPlayActivity) :
    (DramaTask) -> Unit {
    override fun invoke(task: DramaTask) {
        if (ApiEnvironment.defaultConfig.logEnabled) Log.e("subscribeTask", "==" + task.getTask().taskId)
        when (task) {
            is LuckyTask -> {
                if (ApiEnvironment.defaultConfig.logEnabled) Log.e("subscribeTask", "== LuckyTask   canShow "+ task.canStart() )
                task.show()
                activity.luckyTask = task
            }

            is CoinProgressTracker -> {
                if (ApiEnvironment.defaultConfig.logEnabled) Log.e("subscribeTask", "== CoinTask }")
                // Later coin trackers are ignored while one is already held.
                if (activity.coinTask == null) {
                    activity.coinTask = task
                    val coinTaskView = activity.binding.coinTaskView
                    val status: TaskStatusItemBean = task.getTask()
                    coinTaskView.updateCoinText(status.coin.toString(), false)
                    // Sync the progress view with the task's elapsed time unless its timer already runs
                    if (coinTaskView.isTimerRunning) {
                        Log.d("CoinTask", "Fragment: syncProgressView skipped \u2014 timer already running")
                    } else {
                        Log.d("CoinTask", "Fragment: syncProgressView \u2014 elapsed=" + task.elapsedMs + "ms}")
                        // A null circleDuration keeps the view's current duration.
                        status.circleDuration?.let { coinTaskView.setProgressDuration(it) }
                        val elapsed = task.elapsedMs
                        // A positive elapsed time restarts the timer partway through. Zero or less
                        // starts the progress from the beginning.
                        if (elapsed > 0L) {
                            coinTaskView.binding.progressTimer.startAt(elapsed)
                        } else {
                            coinTaskView.startProgress()
                        }
                    }

                    activity.binding.coinTaskView.visibility = View.VISIBLE
                }
            }
        }
    }
}
