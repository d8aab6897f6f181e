/*
 * Reports a lucky_reward get event, then shows the lucky reward result dialog for the task and the
 * claim response, which may be null; each action from that dialog goes to a new
 * LuckDialogActionHandler for the activity.
 */
package com.dradenor.drama.ui.play

import com.dradenor.drama.bean.res.TaskClaimRes
import com.dradenor.drama.bean.res.TaskRes
import unnamed.AnalyticsReporter
import unnamed.LuckyRewardDialogHelper

/**
 * 幸运任务领取成功回调：展示成功弹窗并上报埋点。
 */
class LuckSuccessCallback(
    private val activity: DramaPlayActivity,
) : ((TaskRes, TaskClaimRes?) -> Unit) {
    override fun invoke(taskRes: TaskRes, res: TaskClaimRes?) {
        AnalyticsReporter.reportRewardGet("lucky_reward", 24, false, false, false, "coin_redpack")
        LuckyRewardDialogHelper.showLuckyRewardDialog(activity.supportFragmentManager, taskRes, res) { action ->
            LuckDialogActionHandler(activity)(action)
        }
    }
}
