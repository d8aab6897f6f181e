package unnamed

/**
 * Writes JSON tokens into a TextBufferCache of the string-builder kind. The plain writer neither
 * indents nor spaces; subclasses change that or how unsigned numbers are written.
 */
open class BaseWriter(@JvmField val writer: TextBufferCache) {
    @JvmField
    var writingFirst = true

    open fun indent() {
        writingFirst = true
    }

    open fun unindent() {}

    open fun newline() {
        writingFirst = false
    }

    open fun writeSpace() {}

    fun writeChar(value: Char) = writer.append(value.toString())

    fun writeUnquoted(value: String) = writer.append(value)

    /** Writes [value] as a JSON string: quotes around it, quote, backslash and control chars escaped. */
    fun writeQuoted(value: String) {
        val quoted = StringBuilder(value.length + 2).append('"')
        for (c in value) {
            when {
                c == '"' || c == '\\' -> quoted.append('\\').append(c)
                c == '\n' -> quoted.append("\\n")
                c < ' ' -> quoted.append("\\u").append(String.format("%04x", c.code))
                else -> quoted.append(c)
            }
        }
        writer.append(quoted.append('"').toString())
    }

    open fun writeUnsignedByte(value: Byte) = writeUnquoted(value.toString())

    open fun writeUnsignedShort(value: Short) = writeUnquoted(value.toString())

    open fun writeUnsignedInt(value: Int) = writeUnquoted(value.toString())

    open fun writeUnsignedLong(value: Long) = writeUnquoted(value.toString())
}
