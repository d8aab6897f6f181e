package unnamed

object UByteArraySerializer : ArraySerializerBase(UByteDescriptors) {
    override fun collectionSize(collection: Any): Int {
        val arr = collection as UByteArray
        return arr.size
    }

    override fun readElement(decoder: Decoder2, ix: Int, builder: Any, checkIndex: Boolean) {
        val m = builder as ByteGrowBuffer
        // Each element is read as a signed byte and reinterpreted, so -1 comes back as 255u.
        val element = decoder.decodeInlineElement(this.descriptor, ix).decodeByte().toUByte()
        // Capacity is ensured before the write so position stays inside bytes.
        m.ensureCapacity()
        m.bytes[m.position++] = element
    }

    override fun toBuilder(collection: Any): Any {
        val arr = collection as UByteArray
        return ByteGrowBuffer().apply {
            val unsignedElem = arr.size
            bytes = arr
            // Position is set to the existing length so that decoded elements append after it.
            position = unsignedElem
            ensureCapacity(10)
        }
    }

    override fun empty(): Any = UByteArray(0)

    override fun writeElements(encoder: Encoder2, collection: Any, size: Int) {
        val arr = collection as UByteArray
        // Only the first size elements are written. The caller supplies size.
        for (i in 0..<size) {
            (encoder as Encoder3).encodeInlineElement(this.descriptor, i).encodeByte(arr[i].toByte())
        }
    }
}
