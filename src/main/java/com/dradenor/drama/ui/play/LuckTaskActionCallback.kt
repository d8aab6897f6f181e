/*
 * On claim, starts a popup ad through activity.showPopupAd and wires three callbacks: one passes
 * the reward amount on, one dismisses the lucky dialog and one shows the success dialog. Abandon
 * and any other action do nothing.
 */
package com.dradenor.drama.ui.play

import com.dradenor.drama.bean.req.TaskClaimReq
import com.dradenor.drama.bean.res.TaskClaimRes
import com.dradenor.drama.dialog.incentive.LuckyRewardDialogFragment
import com.dradenor.drama.task.showPopupAd
import kotlin.jvm.internal.Ref

/**
 * 幸运任务动作回调：领取或放弃。
 */
class LuckTaskActionCallback(
    private val activity: DramaPlayActivity,
    private val res: TaskClaimRes,
    private val luckDialog: Ref.ObjectRef<LuckyRewardDialogFragment?>,
) : ((String) -> Unit) {
    override fun invoke(action: String) {
        if (action == "claim") {
            val durationSeconds = activity.dramaId.toString()
            // The amount starts at 0.0.
            val req = TaskClaimReq(0.0, 6L)
            // The success lambda runs LuckSuccessCallback only when a non-null task result
            // arrives; it ignores its second argument and passes this claim response instead.
            activity.showPopupAd(
                "episode_end_unlock",
                res.taskId,
                res.userTaskId,
                "watching_popup",
                durationSeconds,
                null,
                ClaimRewardCallback(res),
                DismissLuckDialogCallback(luckDialog),
                { taskRes, _ -> taskRes?.let { LuckSuccessCallback(activity)(it, res) } },
                false,
                true,
                true,
                req,
            )
        } else if (action == "abandon") {
        }
    }
}
