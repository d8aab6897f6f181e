// Stands in for rxhttp's coroutine extensions (com.github.liujingxing.rxhttp, not served) that the app calls:
// toParser, asFlow, and toResponse, which rxhttp generates from the app's @Parser class (here ResponseParser).
package rxhttp

import com.dradenor.drama.repo.ResponseParser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.serializer
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.Parser
import kotlin.reflect.typeOf

class CallAwait<T>(private val rxHttp: RxHttp, private val parser: Parser<T>) {
    /** Runs the call on the calling thread (callers put the flow on Dispatchers.IO) and parses its response. */
    fun await(): T = rxHttp.newCall().execute().use { parser.onParse(it) }
}

fun <T> RxHttp.toParser(parser: Parser<T>) = CallAwait(this, parser)

fun <T> CallAwait<T>.asFlow(): Flow<T> = flow { emit(await()) }

/** The envelope's data as T; `Any` yields the data as a JsonElement. */
@Suppress("UNCHECKED_CAST")
inline fun <reified T> RxHttp.toResponse(): CallAwait<T> = toParser(ResponseParser(
    if (typeOf<T>().classifier == Any::class) JsonElement.serializer() as KSerializer<T> else serializer<T>()
))
