/*
 * Handles a successful coin task submission by clearing the failure flag and showing the rewarded
 * coins on the coin task view. It then restarts the progress view and resumes or pauses it to
 * match whether the activity is playing.
 */
package com.dradenor.drama.ui.play

import com.dradenor.drama.bean.res.TaskRes
import com.dradenor.drama.bean.res.TaskStatusItemBean

class DramaPlayActivitySubmitCoinTaskSuccess(private val activity: DramaPlayActivity, private val task: TaskStatusItemBean, private val currentReward: Int) :
    (TaskRes) -> Unit {

    override fun invoke(it: TaskRes) {
        activity.coinTaskSubmitFailed = false
        activity.binding.coinTaskView.showRewardFeedback(task.coin.toString(), currentReward)
        // The countdown restarts before it is resumed or paused.
        activity.binding.coinTaskView.startProgress()
        if (activity.isPlaying) {
            activity.binding.coinTaskView.resumeProgress()
        } else {
            activity.binding.coinTaskView.pauseProgress()
        }
    }

}
