package unnamed

import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.internal.JsonDecodingException

object JsonNumberUtils {

    @JvmField
    val JsonUnquotedLiteral: LiteralDescriptor

    init {
        Serializers.forString(String.Companion)
        JsonUnquotedLiteral = buildSerialDescriptor(
            "kotlinx.serialization.json.JsonUnquotedLiteral",
            StringValueSerializer.INSTANCE
        )
    }

    fun asInt(element: JsonPrimitive): Int {
        val result = try {
            JsonLongReader(element.content).readLong()
        } catch (e: JsonDecodingException) {
            throw NumberFormatException(e.message)
        }
        if (Int.MIN_VALUE > result || result > Int.MAX_VALUE) {
            throw NumberFormatException(element.content + " is not an Int")
        }
        return result.toInt()
    }

}
