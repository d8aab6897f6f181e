/*
 * Handles a claim failure: the error is dropped and the submit result is reported with a null
 * claim result.
 */
package com.dradenor.drama.task

import com.dradenor.drama.bean.res.TaskClaimRes
import com.dradenor.drama.bean.res.TaskRes

class TaskClaimFailCallback(
    private val onTaskSuccess: ((TaskRes, TaskClaimRes?) -> Unit)?,
    private val taskRes: TaskRes
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        onTaskSuccess?.invoke(taskRes, null)
    }
}
