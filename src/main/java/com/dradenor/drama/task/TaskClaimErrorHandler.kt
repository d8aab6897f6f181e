/*
 * Logs a task-claim failure and forwards it to onError when one is given.
 */
package com.dradenor.drama.task

import android.util.Log

internal fun taskClaimErrorHandler(e:Throwable,onError:((Throwable)->Unit)? ){
    Log.e("TaskManager", "taskClaim error: ${e.message}", e)
    onError?.invoke(e)
}
