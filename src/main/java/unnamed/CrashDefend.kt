package unnamed

import android.util.Log
import com.apm.insight.CrashType
import org.json.JSONObject

/** One crash-defend rule of the crash SDK's config: which throwable, where, is caught and reported. */
class CrashDefendRule {
    var className: String? = null
    var ruleId: String? = null
    var throwableClassName: String? = null
    var methodName: String? = null
    var threadName: String? = null
    var processName: String? = null
    var detailMessage: String? = null
}

/** The crash SDK's fetched config of one monitor, cached by the monitor's key. */
class ConfigCache(@JvmField val config: JSONObject?) {
    companion object {
        @JvmField
        val cache = HashMap<String, ConfigCache>()
    }
}

object NameUtil {
    /** The cache key of a monitor. */
    @JvmStatic
    fun keyOf(monitor: Any?): String = monitor.toString()
}

/** A crash event being built: its JSON body. */
class CrashPayload(@JvmField val json: JSONObject) {
    fun put(key: String, value: Any?) {
        json.put(key, value)
    }
}

/** Builds crash events. */
class CrashManager {
    /** A new event of the type, filled from its source (a crash-defend hit: rule, throwable and thread). */
    fun createPayload(type: CrashType, source: Logger2): CrashPayload {
        val payload = CrashPayload(JSONObject())
        payload.put("crash_type", type.name)
        payload.put("rule_id", source.rule?.ruleId)
        payload.put("crash_thread_name", source.thread?.name)
        payload.put("data", source.throwable?.let { Log.getStackTraceString(it) })
        return payload
    }

    companion object {
        private val instance = CrashManager()

        @JvmStatic
        fun getInstance(): CrashManager = instance
    }
}

/** Sends crash reports; there is no crash server here. */
class ReportHelper {
    companion object {
        private val instance = ReportHelper()

        @JvmStatic
        fun getInstance(): ReportHelper = instance
    }
}

/** Uploads one report (kind 1: a crash-defend event); with no crash server it is logged. */
class ReportTask(private val report: JSONObject, private val kind: Int) : Runnable {
    override fun run() {
        Log.d("ReportTask", "report $kind: $report")
    }
}
