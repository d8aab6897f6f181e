package unnamed

/** A failed outcome held as a Result value (see Result). */
class Failure(@JvmField val exception: Throwable) {
    override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception
    override fun hashCode(): Int = exception.hashCode()
    override fun toString(): String = "Failure($exception)"
}
