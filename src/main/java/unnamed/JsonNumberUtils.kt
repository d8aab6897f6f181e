/*
 * Provides the descriptor for unquoted JSON literals and converts a JSON primitive to Int by
 * reading it as a Long and rejecting values outside the Int range.
 */
package unnamed

import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.long

object JsonNumberUtils {

    @JvmField
    val JsonUnquotedLiteral: LiteralDescriptor

    init {
        JsonUnquotedLiteral = LiteralDescriptor(
            "kotlinx.serialization.json.JsonUnquotedLiteral",
            String.serializer()
        )
    }

    fun asInt(element: JsonPrimitive): Int {
        // Malformed content throws NumberFormatException.
        val result = element.long
        // For example, 3000000000 parses as a Long but exceeds 2147483647, so it throws rather
        // than wrapping.
        if (Int.MIN_VALUE > result || result > Int.MAX_VALUE) {
            throw NumberFormatException(element.content + " is not an Int")
        }
        return result.toInt()
    }

}
