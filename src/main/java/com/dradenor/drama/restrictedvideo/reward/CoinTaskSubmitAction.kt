/*
 * Submits the current coin task with an ecpm of 0.0, then shows the task's coin amount as feedback
 * and starts a new progress cycle. The cycle keeps running or is paused depending on whether the
 * user is still watching.
 */
package com.dradenor.drama.restrictedvideo.reward

import com.dradenor.drama.task.TaskManager

internal class CoinTaskSubmitAction(
    private val bridge: RestrictedUserVideoRewardBridge
) : () -> Unit {
    override fun invoke() {
        // Does nothing until TaskFireSubscriber has adopted a play record.
        val tracker = bridge.playRecord ?: return
        // A null coin is shown as 0 in the feedback.
        val coin = tracker.getTask().coin ?: 0
        TaskManager.taskSubmit(
            taskId = tracker.getTask().taskId,
            userTaskId = tracker.getTask().userTaskId,
            ecpm = 0.0,
            onResult = { _ ->
                bridge.coinTaskView.showRewardFeedback(coin.toString(), coin)
                bridge.coinTaskView.startProgress()
                if (bridge.isWatching) {
                    // Keep counting only while the user is still watching; otherwise hold the new cycle.
                    bridge.coinTaskView.resumeProgress()
                } else {
                    bridge.coinTaskView.pauseProgress()
                }
            }
        )
    }
}
