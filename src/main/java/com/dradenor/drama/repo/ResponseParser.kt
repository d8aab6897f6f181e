package com.dradenor.drama.repo

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.Response
import rxhttp.wrapper.parse.Parser
import unnamed.ApiUtils
import java.io.IOException

/** An error envelope: the server's code and msg. */
class ApiException(val code: Int, message: String) : IOException(message)

/**
 * The app's envelope parser (`{code, msg, data}`): code 0 yields data decoded as T, any other code throws
 * [ApiException] with the server's code and msg.
 */
open class ResponseParser<T>(private val serializer: KSerializer<T>) : Parser<T> {
    override fun onParse(response: Response): T {
        if (!response.isSuccessful) throw ApiException(response.code, "HTTP ${response.code}")
        val root = ApiUtils.json.parseToJsonElement(response.body!!.string()).jsonObject
        val code = root["code"]?.jsonPrimitive?.int ?: -1
        if (code != 0) throw ApiException(code, root["msg"]?.jsonPrimitive?.content.orEmpty())
        return ApiUtils.json.decodeFromJsonElement(serializer, root["data"] ?: JsonNull)
    }
}
