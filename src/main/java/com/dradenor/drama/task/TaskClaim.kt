/*
 * Claims a task through the task store, logging each result before passing it to onSuccess.
 */
package com.dradenor.drama.task

import com.dradenor.drama.bean.req.TaskClaimReq
import com.dradenor.drama.bean.res.TaskClaimRes
import kotlinx.coroutines.flow.catch
import android.util.Log

internal suspend fun taskClaim(req:TaskClaimReq,onError:((Throwable)->Unit)?,onSuccess: (TaskClaimRes) -> Unit){
    // Upstream errors reach onError instead of the caller.
    TaskManager.taskStore.taskClaim(req)
        .catch {
            taskClaimErrorHandler(it,onError)
        }
        .collect {
            Log.i("TaskManager", "taskClaim success: $it")
            // Exceptions thrown here bypass the catch above and reach the caller.
            onSuccess(it)
        }
}
