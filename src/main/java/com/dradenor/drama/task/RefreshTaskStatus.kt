/*
 * Fetches task status from the task store, logging failures and passing results to the shared
 * status handler.
 */
package com.dradenor.drama.task

import kotlinx.coroutines.flow.catch
import unnamed.UserDataSyncCollector

// 获取任务状态
internal suspend fun refreshTaskStatus() {
    TaskManager.taskStore.fetchTaskStatus()
        .catch {
            refreshTaskStatusErrorHandler(it)
        }
        .collect(UserDataSyncCollector.TASK_STATUS_HANDLER)
}
