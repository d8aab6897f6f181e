/*
 * Logs an advance sign-in failure, then passes it to the optional error callback.
 */
package com.dradenor.drama.task

import android.util.Log

internal fun advanceSigninErrorHandler(e: Throwable, onError: ((Throwable) -> Unit)?) {
    Log.e("TaskManager", "advanceSignin error: ${e.message}", e)
    onError?.invoke(e)
}
