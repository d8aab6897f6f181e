/*
 * Logs a task-status fetch failure; nothing is rethrown or reported further.
 */
package com.dradenor.drama.task

import android.util.Log

internal fun refreshTaskStatusErrorHandler(e: Throwable) {
    Log.e("TaskManager", "refreshTaskStatus error: ${e.message}", e)
}
