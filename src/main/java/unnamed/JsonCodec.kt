/*
 * Converts between JSON text and objects through kotlinx.serialization serializers: decoding runs
 * a streaming decoder over a string reader and requires the input to end right after the value,
 * and encoding writes into a character buffer borrowed from a shared pool. Default is a shared
 * instance built with fixed settings and an empty serializers module.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.internal.WriteMode

/**
 * JSON 编解码器：字符串与对象之间的序列化/反序列化，编码时复用字符缓冲区。
 */
abstract class JsonCodec(
    configuration: JsonSettings,
    serializersModule: SerializerModule
) {

    val configuration: JsonSettings = configuration
    val serializersModule: SerializerModule = serializersModule
    val charArrayPool: BufferPool = BufferPool(3)


    fun <T> decodeFromString(string: String, deserializer: KSerializer<T>): T {
        val reader = JsonReader(string)
        // Decoding starts in object mode with no parent, and the serializer reads the value from
        // the whole string.
        val result = StreamingDecoder(this, WriteMode.OBJ, reader, deserializer.descriptor, null)
            .decodeSerializableValue(deserializer)
        // 解析完成后必须已到达输入末尾
        if (reader.nextToken() != 10) {
            // Input such as a complete object followed by extra text fails here instead of the
            // rest being ignored.
            reader.fail("Expected EOF after parsing, but had " + string[reader.currentPosition - 1] + " instead")
        }
        return result
    }

    fun <T> encodeToString(serializer: KSerializer<T>, value: T): String {
        val output = TextBufferCache(0)
        val pool = CharArrayPoolHolder.POOL
        // 优先复用池中的字符数组
        val chars = synchronized(pool) {
            // The last pooled array is taken under the pool lock and its size is subtracted from
            // the running total, so that total keeps matching the characters still pooled.
            val array = pool.arrays.removeLastOrNull()
            if (array != null) {
                pool.charsTotal -= array.size
            }
            array
        }
        // An empty pool falls back to a new 128-character array.
        output.buffer = chars ?: CharArray(128)
        try {
            JsonStreams.encodeByWriter(this, output, serializer, value)
            return output.toString()
        } finally {
            // release runs even when encoding throws.
            output.release()
        }
    }

    companion object {
        @JvmField
        val Default = DefaultJsonCodec(
            JsonSettings(
                false, false, false, false, false, true, "    ", false, false, "type",
                false, true, false
            ),
            SerializerModules.EMPTY
        )
    }
}
