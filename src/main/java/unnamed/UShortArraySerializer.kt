package unnamed

import kotlin.UShort
import kotlinx.serialization.KSerializer

class UShortArraySerializer(serializer: KSerializer<UShort>) : ArraySerializerBase(serializer) {

    companion object {
        @JvmField
        val instance = UShortArraySerializer(UShortDescriptors.instance)
    }

    override fun d(s: Any): Int {
        s as UShortArray
        return s.size
    }

    override fun f(s: StructureDecoder, i: Int, t: Any, b: Boolean) {
        t as UShortArrayBuilder
        // The value is carried as a signed short, and toUShort keeps its bits, so a read of -1
        // becomes 65535.
        val value = s.elementDecoder(descriptor, i).readShort().toUShort()
        ArrayBuilder.reserveNext(t)
        t.buffer[t.position++] = value
    }

    override fun g(s: Any): Any {
        s as UShortArray
        val builder = UShortArrayBuilder()
        // Position starts at the existing size, so decoded elements are appended after the current
        // contents.
        builder.buffer = s
        builder.position = s.size
        builder.ensureCapacity(10)
        return builder
    }

    override fun i(): Any = UShortArray(0)

    /**
     * Only the first i elements are written. i must not exceed the array size.
     */
    override fun j(t: StructureEncoder, s: Any, i: Int) {
        s as UShortArray
        for (index in 0 until i) {
            (t as DefaultStructureEncoder).elementEncoder(descriptor, index).writeShort(s[index].toShort())
        }
    }

}
