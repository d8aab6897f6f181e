/*
 * Carries an Int? in a coroutine's context, so threadLocal holds value whenever the coroutine runs
 * on a thread. The thread's earlier value is put back when the coroutine suspends or ends.
 */
package unnamed

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class ThreadLocalElement(
    private val value: Int?,
    private val threadLocal: ThreadLocal<Int?>
) : ThreadContextElement<Int?> {
    override val key: CoroutineContext.Key<*> = ThreadLocalKey(threadLocal)

    override fun restoreThreadContext(context: CoroutineContext, oldState: Int?) {
        threadLocal.set(oldState)
    }

    override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        @Suppress("UNCHECKED_CAST")
        return if (this.key == key) this as E else null
    }

    /**
     * The returned old value is what the coroutines runtime later passes to restoreThreadContext.
     */
    override fun updateThreadContext(context: CoroutineContext): Int? {
        val oldValue = threadLocal.get()
        threadLocal.set(value)
        return oldValue
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
        if (this.key == key) EmptyCoroutineContext else this

    override fun toString(): String = "ThreadLocal(value=$value, threadLocal = $threadLocal)"
}
