/*
 * Handles a claim success by reporting the earlier submit result together with the claim result to
 * the optional onTaskSuccess.
 */
package com.dradenor.drama.task

import com.dradenor.drama.bean.res.TaskClaimRes
import com.dradenor.drama.bean.res.TaskRes

class TaskClaimSuccessCallback(
    private val onTaskSuccess: ((TaskRes, TaskClaimRes?) -> Unit)?,
    private val taskRes: TaskRes
) : (TaskClaimRes) -> Unit {
    override fun invoke(claimRes: TaskClaimRes) {
        onTaskSuccess?.invoke(taskRes, claimRes)
    }
}
