package unnamed

/** Whether the GDT adapter plugin may log (the mediation SDK's load_can_log). */
object AdapterLogger {
    @JvmField
    var enabled = false
}

/** Loads the GDT adapter the original way when the v2 plugin is not used or failed. */
interface OriginLoader {
    fun useOriginLoader()
}

/** The lock object CommonUtils2 guards its state with. */
class AppOpsUtils(private val kind: Int)

/** An empty result holder (no value yet). */
class EmptyHolder(@JvmField val value: Any?)

/** The applog SDK's environment: the clock tick it measured and its server address. */
object AppEnv {
    @JvmField
    var clockTickMillis = -1L

    /** The server address (RxHttp.baseUrl, the one base-URL setting) with the path. */
    @JvmStatic
    fun resolveUrl(path: String): String = (rxhttp.wrapper.param.RxHttp.baseUrl ?: "") + path
}
