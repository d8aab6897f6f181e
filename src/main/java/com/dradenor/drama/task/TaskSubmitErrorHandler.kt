/*
 * Logs a task-submit failure and forwards it to onError when one is given.
 */
package com.dradenor.drama.task

import android.util.Log

internal fun taskSubmitErrorHandler(e:Throwable,onError:((Throwable)->Unit)?){
    Log.e("TaskManager", "taskSubmit error: ${e.message}", e)
    onError?.invoke(e)
}
