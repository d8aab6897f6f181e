/*
 * Adapts a one-argument function to an Observer and forwards each value to it unchecked; equality
 * and hashing follow that function.
 */
package unnamed

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// kind only tells the call sites apart; every kind behaves the same
class ObserverFunctionAdapter(private val kind: Int, function: Function1<*, *>) : Observer<Any?>, FunctionAdapter {

    private val delegate = function

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        (delegate as Function1<Any?, Any?>).invoke(value)
    }

    /**
     * Any Observer that is also a FunctionAdapter with an equal delegate counts as equal, so two
     * adapters around the same function match.
     */
    override fun equals(other: Any?): Boolean {
        return (other is Observer<*> && other is FunctionAdapter)
                && delegate == other.getFunctionDelegate()
    }

    override fun hashCode() = delegate.hashCode()

    override fun getFunctionDelegate(): Function<*> = delegate
}
