/*
 * Abstract base for coroutine stack frames that implements CoroutineStackFrame and adds no
 * members.
 */
package unnamed

import kotlin.coroutines.jvm.internal.CoroutineStackFrame

abstract class AbstractStackFrame : CoroutineStackFrame
