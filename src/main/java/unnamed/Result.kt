/*
 * Wraps a value that may be a Failure. exceptionOrNull returns an exception only for a Failure,
 * and toString prints a Failure as itself and anything else as Value(...).
 */
package unnamed

class Result(@JvmField val value: Any?) {
    companion object {
        @JvmStatic
        fun exceptionOrNull(result: Any?): Throwable? =
            (result as? Failure)?.exception
    }

    override fun equals(other: Any?): Boolean = other is Result && value == other.value
    override fun hashCode(): Int = value?.hashCode() ?: 0
    override fun toString(): String = when (value) {
        is Failure -> value.toString()
        else -> "Value($value)"
    }
}
