package unnamed

import com.dradenor.drama.bean.req.BaseReq
import com.dradenor.drama.repo.ApiException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.serializer

/**
 * Request and error helpers of the network layer.
 */
object ApiUtils {
    @JvmField
    val json = Json { ignoreUnknownKeys = true; coerceInputValues = true; explicitNulls = false; encodeDefaults = true }

    /**
     * Flattens a [BaseReq] into the post's params: `data` holds the business params' fields and the
     * request time.
     */
    @JvmStatic
    fun toParams(req: BaseReq): Map<String, Any?> {
        val p = req.businessParams
        val fields = if (p == null) JsonObject(emptyMap())
        else json.encodeToJsonElement(serializer(p.javaClass), p).jsonObject
        return mapOf("data" to JsonObject(fields + ("requestTime" to JsonPrimitive(req.requestTime))))
    }

    /** The server's code of an error envelope; 0 for other failures. Code -1 means "no toast". */
    @JvmStatic
    fun errorCode(t: Throwable): Int = (t as? ApiException)?.code ?: 0

    @JvmStatic
    fun errorMessage(t: Throwable): String = t.message.orEmpty()
}
