package unnamed

import kotlinx.serialization.json.Json

class IndentedJsonWriter(writer: TextBufferCache, val json: Json) : BaseWriter(writer) {
    var indentLevel = 0

    override fun indent() {
        writingFirst = true
        indentLevel++
    }

    override fun newline() {
        writingFirst = false
        writeUnquoted("\n")
        // Each level repeats prettyPrintIndent. With four spaces, depth 2 gives eight spaces after the
        // newline.
        for (i in 0 until indentLevel) {
            writeUnquoted(json.configuration.prettyPrintIndent)
        }
    }

    override fun writeSpace() = writeChar(' ')

    override fun unindent() {
        indentLevel--
    }
}
