/*
 * Logs a failed reward claim without rethrowing or notifying any caller.
 */
package com.dradenor.drama.task

import android.util.Log

internal fun rewardFailTaskErrorHandler(e: Throwable) {
    Log.e("TaskManager", "getRewardFailTask error: ${e.message}", e)
}
