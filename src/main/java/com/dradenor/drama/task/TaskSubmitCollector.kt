/*
 * Applies a successful task submit: replaces the account state when the response carries one and
 * starts auto exchange when asked. For task 5 it copies a new task's ids and coin into the
 * registered coin progress tracker. It then calls the callback and, for task 15, marks the fail-ad
 * task as done.
 */
package com.dradenor.drama.task

import android.util.Log
import com.dradenor.drama.bean.req.TaskSubmitReq
import com.dradenor.drama.bean.res.TaskRes
import kotlinx.coroutines.flow.FlowCollector
import unnamed.CoinProgressTracker
import unnamed.TaskRegistry

internal class TaskSubmitCollector(
    private val request: TaskSubmitReq,
    private val callback: ((TaskRes) -> Unit)?
) : FlowCollector<TaskRes> {

    override suspend fun emit(taskRes: TaskRes) {
        Log.i("TaskManager", "taskSubmit success: $taskRes")
        taskRes.userRewardAccount?.let {
            TaskManager.userAccountState.value = it
        }
        if (taskRes.needAutoExchangeCoin) {
            TaskManager.handleAutoExchangeCoin()
        }
        taskRes.newTask?.let { updated ->
            if (request.taskId == 5L) {
                // Only the first CoinProgressTracker in the snapshot is updated, in place; if
                // there is none, newTask is ignored.
                TaskRegistry.taskSnapshot.firstOrNull { it is CoinProgressTracker }?.let { found ->
                    found.getTask().taskId = updated.taskId
                    found.getTask().coin = updated.coin
                    found.getTask().userTaskId = updated.userTaskId
                }
            }
        }
        callback?.invoke(taskRes)
        if (request.taskId == 15L) {
            TaskManager.setFinishOneTimeFailAdTask(true)
        }
    }
}
