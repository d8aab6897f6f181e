/*
 * Wraps a caller's continuation so that this coroutine's resume and its completion both hand the
 * converted state back through that continuation's interceptor as a cancellable resume.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

internal open class ResumeContinuation(private val continuation: Continuation<Any?>, context: CoroutineContext) :
    DispatchedCoroutine<Any?>(context, true), CoroutineStackFrame {
    /**
     * The caller frame is the wrapped continuation only when it is itself a stack frame; otherwise
     * it is null.
     */
    final override val callerFrame: CoroutineStackFrame?
        get() = continuation as? CoroutineStackFrame

    final override fun getStackTraceElement(): StackTraceElement? = null

    final override val isScoped: Boolean get() = true

    override fun afterResume(state: Any?) {
        // Resume through the intercepted continuation
        resumeCancellable(null, state.toState(), continuation.intercepted())
    }

    /**
     * Completion and resume take the same path, so the caller gets the state either way.
     */
    override fun afterCompletion(state: Any?) {
        // Completion resumes through the intercepted continuation as well.
        resumeCancellable(null, state.toState(), continuation.intercepted())
    }
}
