package com.dradenor.drama.restrictedvideo.reward

import com.dradenor.drama.task.TaskManager

internal class CoinTaskSubmitAction(
    private val bridge: RestrictedUserVideoRewardBridge
) : () -> Unit {
    override fun invoke() {
        // Without a tracked play record there is nothing to submit, so nothing happens.
        val tracker = bridge.playRecord ?: return
        // Read before submitting; a missing coin amount counts as 0.
        val coin = tracker.status.coin ?: 0
        TaskManager.taskSubmit(
            taskId = tracker.status.taskId,
            userTaskId = tracker.status.userTaskId,
            watchTime = 0.0,
            onSuccess = { _ ->
                bridge.coinTaskView.showReward(tracker.status.coin.toString(), coin)
                bridge.coinTaskView.resetProgress()
                if (bridge.isWatching) {
                    // Finish the task only while the user is still watching; otherwise reset it.
                    bridge.coinTaskView.completeTask()
                } else {
                    bridge.coinTaskView.resetTask()
                }
            }
        )
    }
}
