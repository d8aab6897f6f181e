package unnamed

import android.util.Log
import com.apm.insight.IUploadCallback
import org.json.JSONObject

/** What a user-profile upload reads (MiscUtils.uploadProfile): the device's info and the profile service's address. */
class ProfileContext(@JvmField val deviceInfo: DeviceInfo, private val profileConfig: Config) {
    fun getProfileConfig(): Config = profileConfig

    /** The device's ids and the header every upload carries. */
    class DeviceInfo(@JvmField val data: JSONObject) {
        fun getUserId(): String? = data.optString("user_id").ifEmpty { null }

        fun getHeaderParams(): JSONObject = data
    }

    class Config(@JvmField val profileUri: String?)
}

/** Hears how a profile upload went: recorded (sent) or a progress code (3: ids missing, 4: sent too recently). */
interface JsonCallback {
    fun recordHash()
    fun notifyProgress(progress: Int)
}

/** The log lines of the profile and event uploads. */
object DebugLog {
    @JvmStatic
    fun log(message: String, t: Throwable?) {
        Log.d("DebugLog", message, t)
    }

    /** An upload was run on the main thread. */
    @JvmStatic
    fun logMainThreadCall(t: Throwable?) {
        Log.w("DebugLog", "upload on the main thread", t)
    }
}

/** Runs queued event reports one after another on the report thread. */
class TaskQueue {
    fun enqueue(task: Runnable) {
        AccountTextFormatter.getExecutor().execute(task)
    }

    companion object {
        private val instance = TaskQueue()

        @JvmStatic
        fun getInstance(): TaskQueue = instance
    }
}

/** One event report; with no event server it is logged. */
class ReportEventTask(
    private val created: Long,
    private val eventName: String,
    private val params: Map<*, *>?,
    private val extraParams: Map<*, *>?,
    private val headerParams: Map<*, *>?,
    private val callback: IUploadCallback?,
) : Runnable {
    override fun run() {
        Log.d("ReportEventTask", "$eventName at $created: $params $extraParams")
    }
}
