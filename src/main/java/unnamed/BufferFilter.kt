package unnamed

/** Decides whether an input buffer is taken (see ConstantBooleanFilter). */
interface BufferFilter {
    fun accepts(buffer: InputBuffer): Boolean

    fun acceptsAll(): Boolean
}

/** A buffer of input a BufferFilter is asked about. */
interface InputBuffer
