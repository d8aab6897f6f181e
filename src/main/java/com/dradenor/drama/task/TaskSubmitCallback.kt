/*
 * Decides after a task submit whether to also claim, and reports through onTaskSuccess either
 * directly or through the claim handlers.
 */
package com.dradenor.drama.task

import com.dradenor.drama.bean.req.TaskClaimReq
import com.dradenor.drama.bean.res.TaskClaimRes
import com.dradenor.drama.bean.res.TaskRes

class TaskSubmitCallback(
    private val submitThenClaim: Boolean,
    private val claimReq: TaskClaimReq?,
    private val nextEcpm: Double?,
    private val onTaskSuccess: ((TaskRes, TaskClaimRes?) -> Unit)?
) : (TaskRes) -> Unit {
    override fun invoke(taskRes: TaskRes) {
        if (submitThenClaim) {
            val req = claimReq
            val ecpm = nextEcpm
            // A claim needs a request and a positive eCPM. For example, a nextEcpm of 0.0, null or
            // NaN fails this check and the result is reported with a null claim.
            if (req == null || ecpm == null || !(ecpm > 0.0)) {
                onTaskSuccess?.invoke(taskRes, null)
            } else {
                // The request is sent with its ecpm replaced by nextEcpm.
                TaskManager.taskClaim(
                    req = req.copy(ecpm = ecpm),
                    onFailure = TaskClaimFailCallback(onTaskSuccess, taskRes),
                    onSuccess = TaskClaimSuccessCallback(onTaskSuccess, taskRes)
                )
            }
        } else {
            onTaskSuccess?.invoke(taskRes, null)
        }
    }
}
