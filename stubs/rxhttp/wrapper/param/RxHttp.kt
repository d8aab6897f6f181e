// Stands in for rxhttp's RxHttp class (com.github.liujingxing.rxhttp, not served; the real one is generated
// from the app's @Param classes) with the members the app calls: postEncryptJson(url), add, addAll.
// The request goes over OkHttp as a POST with a plain JSON body of the added params; the encryption the
// name postEncryptJson suggests is not in the commit and is not written.
package rxhttp.wrapper.param

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.serializer
import okhttp3.Call
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class RxHttp private constructor(val url: String) {
    private val params = LinkedHashMap<String, Any?>()

    fun add(key: String, value: Any?) = apply { params[key] = value }

    fun addAll(map: Map<String, Any?>) = apply { params.putAll(map) }

    fun newCall(): Call {
        val body = JsonObject(params.mapValues { toJson(it.value) }).toString()
        return client.newCall(Request.Builder().url(resolve(url))
            .post(body.toRequestBody("application/json; charset=utf-8".toMediaType())).build())
    }

    companion object {
        /**
         * The one base-URL setting: when set (system property `rxhttp.baseUrl`, or this field), it replaces the
         * scheme, host and port of every request URL, so the placeholder hosts the call sites name all reach it.
         */
        @JvmField
        var baseUrl: String? = System.getProperty("rxhttp.baseUrl")

        @JvmField
        var client = OkHttpClient()

        @JvmStatic
        fun postEncryptJson(url: String) = RxHttp(url)

        private fun resolve(url: String): String {
            val base = baseUrl?.toHttpUrl() ?: return url
            return url.toHttpUrl().newBuilder().scheme(base.scheme).host(base.host).port(base.port).build().toString()
        }

        private fun toJson(v: Any?): JsonElement = when (v) {
            null -> JsonNull
            is JsonElement -> v
            is Number -> JsonPrimitive(v)
            is Boolean -> JsonPrimitive(v)
            is String -> JsonPrimitive(v)
            is Map<*, *> -> JsonObject(v.entries.associate { it.key.toString() to toJson(it.value) })
            is Iterable<*> -> JsonArray(v.map { toJson(it) })
            else -> Json.encodeToJsonElement(serializer(v.javaClass), v)
        }
    }
}
