/*
 * Abstract base that is both an untyped Continuation and a CoroutineStackFrame.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

abstract class BaseContinuation : Continuation<Any?>, CoroutineStackFrame
