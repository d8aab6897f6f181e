/*
 * Wraps a string as a JSON element whose a() returns the raw content; prettyPrint chooses whether
 * toString runs the content through JsonQuoting.appendQuoted or returns it unchanged.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.f

class JsonLiteral(body: String, val prettyPrint: Boolean) : f() {
    val descriptor: SerialDescriptor? = null

    val content: String = body.toString()

    override fun a(): String = content

    override fun equals(other: Any?): Boolean = this === other ||
            (other is JsonLiteral &&
                    other::class == this::class &&
                    prettyPrint == other.prettyPrint &&
                    content == other.content)

    /**
     * Agrees with equals, which compares prettyPrint and content: for true and "x" the result is
     * 31 * 1231 + 120 = 38281.
     */
    override fun hashCode(): Int {
        var result = prettyPrint.hashCode()
        result = 31 * result + content.hashCode()
        return result
    }

    override fun toString(): String =
        if (prettyPrint) buildString { JsonQuoting.appendQuoted(this, content) } else content
}
