package com.dradenor.drama.task

import com.dradenor.drama.bean.req.TaskClaimReq
import com.dradenor.drama.bean.res.TaskClaimRes
import kotlinx.coroutines.flow.catch
import unnamed.StateCollector

internal suspend fun taskClaim(req:TaskClaimReq,onError:((Throwable)->Unit)?,onSuccess: (TaskClaimRes) -> Unit){
    // Upstream errors reach onError instead of the caller; results pass through StateCollector.
    TaskManager.taskStore.taskClaim(req)
        .catch {
            taskClaimErrorHandler(it,onError)
        }
        .collect(StateCollector(onSuccess, 5))
}
