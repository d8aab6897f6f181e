package unnamed

import android.content.Context

/**
 * The ad SDK's system-config store, kind 2 (primary) or 3 (secondary): resolve gives the key a source's value is
 * saved under (AdStorage.save), query reads it back (null when absent).
 */
class ConfigProvider(private val kind: Int) {
    fun resolve(src: String): String = "system_config_${kind}_$src"

    fun query(uri: Any?, context: Context?, key: String?): String? =
        context?.getSharedPreferences("system_config", Context.MODE_PRIVATE)?.getString(key, null)
}

/** Alipay's request context: the app context the pay helpers log against. */
class BizContext(base: Context?) : android.content.ContextWrapper(base)

/** The status holder of the ad SDK's config cache. */
class Holder

/** The last error code the crash SDK saw. */
object ErrorCodes {
    @JvmField
    var code = 0
}

object StackTraceFormatter {
    /** One "at ..." line per frame, as a stack trace prints them. */
    @JvmStatic
    fun format(frames: Array<StackTraceElement>): String = frames.joinToString("") { "\tat $it\n" }
}

/**
 * Sends a saved config value (kind 6) to the ad SDK's server, or a user profile (body) to url; with no server here
 * it is logged.
 */
class UploadTask private constructor(private val kind: Int, private val target: String?, private val body: String?) : Runnable {
    constructor(kind: Int, key: String?, context: Context) : this(kind, key, null)

    constructor(url: String, userId: String?, body: String, callback: JsonCallback, context: Context) : this(0, url, body)

    override fun run() {
        android.util.Log.d("UploadTask", "upload $kind: $target $body")
    }
}
