/*
 * Writes unsigned numbers that arrive as signed primitives in unsigned decimal form, quoted or
 * bare depending on the quoted flag fixed at construction.
 */
package unnamed

class UnsignedQuotingWriter(writer: TextBufferCache, val quoted: Boolean) : BaseWriter(writer) {
    public override fun writeUnsignedByte(value: Byte) {
        // Example: byte -1 is reinterpreted as 255 and prints "255", not "-1". The other widths
        // reinterpret their bits the same way.
        val stringValue = value.toUByte().toString()
        if (quoted) writeQuoted(stringValue) else writeUnquoted(stringValue)
    }

    public override fun writeUnsignedInt(value: Int) {
        val stringValue = value.toUInt().toString()
        if (quoted) writeQuoted(stringValue) else writeUnquoted(stringValue)
    }

    public override fun writeUnsignedLong(value: Long) {
        val stringValue = value.toULong().toString()
        if (quoted) writeQuoted(stringValue) else writeUnquoted(stringValue)
    }

    public override fun writeUnsignedShort(value: Short) {
        val stringValue = value.toUShort().toString()
        if (quoted) writeQuoted(stringValue) else writeUnquoted(stringValue)
    }
}
