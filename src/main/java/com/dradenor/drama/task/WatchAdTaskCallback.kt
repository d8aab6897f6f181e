/*
 * Handles a submit by passing its result on to onTaskSuccess with no claim result.
 */
package com.dradenor.drama.task

import com.dradenor.drama.bean.res.TaskClaimRes
import com.dradenor.drama.bean.res.TaskRes

class WatchAdTaskCallback(private val onTaskSuccess: ((TaskRes, TaskClaimRes?) -> Unit)?) :
    (TaskRes) -> Unit {
    override fun invoke(taskRes: TaskRes) {
        onTaskSuccess?.invoke(taskRes, null)
    }
}
