/*
 * Builds coroutine primitives: a state flow holding its initial value, a shared flow with
 * caller-set buffering, and an exception handler that logs.
 */
package unnamed

import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

object MutableStateFlowFactory {
    fun <T> create(value: T): MutableStateFlow<T> = MutableStateFlow(value)
}

/**
 * A policy other than SUSPEND needs replay or extraBufferCapacity above zero, or MutableSharedFlow
 * rejects it.
 */
fun <T> createSharedFlow(replay: Int, extraBufferCapacity: Int, onBufferOverflow: BufferOverflow): MutableSharedFlow<T> =
    MutableSharedFlow(replay, extraBufferCapacity, onBufferOverflow)

/** A scope's last catch: logs an uncaught coroutine failure instead of crashing the app. */
object LoggingExceptionHandler {
    fun createEmptyHolder() = CoroutineExceptionHandler { _, e -> Log.e("TaskManager", "uncaught: ${e.message}", e) }
}
