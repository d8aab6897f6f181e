/*
 * Reacts to a fired task by adopting it only if it is a CoinProgressTracker and the bridge has no
 * play record yet. The adopted tracker's coin count and progress timer are shown on the coin task
 * view. The view is then made visible and a notify event is tracked.
 */
package com.dradenor.drama.restrictedvideo.reward

import android.util.Log
import com.talratra.guang.adcore.core.YGSdk
import org.json.JSONObject
import unnamed.ApiEnvironment
import unnamed.CoinProgressTracker
import unnamed.DramaTask

internal class TaskFireSubscriber(
    private val bridge: RestrictedUserVideoRewardBridge
) : (DramaTask) -> Unit {
    override fun invoke(task: DramaTask) {
        val msg = "onTaskFire ${task.getTask().taskId}"
        // The fire message is logged only when the debug config is on.
        if (ApiEnvironment.defaultConfig.isDebug) {
            Log.e("RestrictedUserVideoRewardBridge", msg)
        }
        (task as? CoinProgressTracker)
            ?.takeIf { bridge.playRecord == null }
            ?.let { tracker ->
                bridge.playRecord = tracker
                bridge.coinTaskView.apply {
                    updateCoinText(tracker.getTask().coin.toString(), false)
                    // If the timer is already running, its duration and position are kept, and
                    // only the coin text changes.
                    if (!isTimerRunning) {
                        // A null circleDuration leaves the view's current duration in place.
                        tracker.getTask().circleDuration?.let { setProgressDuration(it) }
                        // A saved elapsed time resumes mid-cycle; none starts a fresh cycle.
                        if (tracker.elapsedMs > 0L) {
                            // For example, an elapsedMs of 3000 starts the timer three seconds
                            // into the cycle.
                            binding.progressTimer.startAt(tracker.elapsedMs)
                        } else {
                            startProgress()
                        }
                    }
                }
                bridge.coinTaskView.visibility = android.view.View.VISIBLE
                val properties = JSONObject().apply {
                    put("task_type", "today_task")
                }
                android.util.Log.d("DataReport", "dradenor_reward_task_notify: $properties")
                // The same payload is logged under DataReport just before it is tracked.
                YGSdk.track("dradenor_reward_task_notify", properties)
            }
    }
}
