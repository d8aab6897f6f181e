package unnamed

/** Char arrays given back by TextBufferCache.recycle, kept for the next string writer. */
class CharBufferPools {
    @JvmField var charCount = 0
    @JvmField val buffers = ArrayDeque<CharArray>()

    companion object {
        @JvmField
        val shared = CharBufferPools()
    }
}

/** The most chars the shared pool keeps. */
object CharBufferPoolConfig {
    const val maxChars = 2 * 1024 * 1024
}
