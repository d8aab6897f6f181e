/*
 * Submits the claim through the task store; failures are only logged, while results go to the
 * shared claim handler.
 */
package com.dradenor.drama.task

import com.dradenor.drama.bean.req.TaskClaimReq
import kotlinx.coroutines.flow.catch
import unnamed.UserDataSyncCollector

// 领取补发的金币
internal suspend fun rewardFailTaskClaim(req:TaskClaimReq) {
    TaskManager.taskStore.taskClaim(req)
        .catch {
            rewardFailTaskErrorHandler(it)
        }
        .collect(UserDataSyncCollector.TASK_CLAIM_HANDLER)
}
