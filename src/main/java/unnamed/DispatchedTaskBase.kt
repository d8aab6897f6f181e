/*
 * Resumes a suspended continuation as a scheduled task. run fetches the state from takeState,
 * installs the continuation's thread-context elements, and resumes with a value, a failure or a
 * cancellation before restoring the context. Subclasses supply delegate, takeState and
 * cancelCompletion, and may override how a state becomes a value or an exception. Any throwable
 * escaping this machinery is wrapped and sent to ExceptionReporter rather than propagated.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalCoroutinesApi::class)

package unnamed

import java.util.concurrent.CancellationException

import kotlin.coroutines.Continuation

import kotlinx.coroutines.CoroutinesInternalError
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.updateUndispatchedCompletion

abstract class DispatchedTaskBase<T>(
    @JvmField var resumeMode: Int
) : ScheduledTask(0L, TaskDispatcher.defaultContext) {
    abstract fun delegate(): Continuation<T>
    abstract fun takeState(): Any?
    abstract fun cancelCompletion(state: Any?, cause: CancellationException?)

    open fun getSuccessfulResult(state: Any?): T {
        @Suppress("UNCHECKED_CAST")
        return state as T
    }

    /**
     * Only FailureResult states count as failures; every other state, including null, yields null
     * and goes to getSuccessfulResult.
     */
    open fun getExceptionalResult(state: Any?): Throwable? =
        (state as? FailureResult)?.cause

    final override fun run() {
        val taskContext = taskContext
        try {
            val delegate = delegate() as TaskContinuation<T>
            val continuation = delegate.continuation
            val context = continuation.context
            val oldValue = updateThreadContext(context, delegate.value)
            // When thread elements were installed, updateUndispatchedCompletion may return a
            // completion that takes over restoring them. The finally block restores the context
            // itself only if there is none, or if its clearThreadContext returns true.
            val undispatchedCompletion =
                if (oldValue !== NO_THREAD_ELEMENTS) updateUndispatchedCompletion(continuation, context, oldValue) else null
            try {
                val context = continuation.context
                val state = takeState()
                val exception = getExceptionalResult(state)
                // The Job is checked only for a non-failure state in a mode that
                // ResumeMode.isCancellableMode accepts. If that job is no longer active, the state
                // goes to cancelCompletion and the continuation resumes with the job's
                // cancellation exception.
                val job = if (exception == null && ResumeMode.isCancellableMode(resumeMode)) context[Job] else null
                if (job != null && !job.isActive) {
                    val cause = job.getCancellationException()
                    cancelCompletion(state, cause)
                    continuation.resumeWith(Result.failure(cause))
                } else {
                    if (exception != null) {
                        continuation.resumeWith(Result.failure(exception))
                    } else {
                        continuation.resumeWith(Result.success(getSuccessfulResult(state)))
                    }
                }
            } finally {
                if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                    restoreThreadContext(context, oldValue)
                }
            }
        } catch (e: Throwable) {
            handleFatalException(e, runCatching { taskContext.javaClass }.exceptionOrNull())
            return
        }
        handleFatalException(null, runCatching { taskContext.javaClass }.exceptionOrNull())
    }

    fun handleFatalException(exception: Throwable?, finallyException: Throwable?) {
        if (exception == null && finallyException == null) return
        // When both arguments are present, the finally exception is attached as suppressed to the
        // main one, which then becomes the cause of the reported error.
        if (exception != null && finallyException != null) {
            exception.addSuppressed(finallyException)
        }
        val cause = exception ?: finallyException
        val reason = CoroutinesInternalError(
            "Fatal exception in coroutines machinery for $this. " +
            "Please read KDoc to 'handleFatalException' method and report this incident to maintainers",
            cause!!
        )
        ExceptionReporter.report(reason, delegate().context)
    }
}
