package unnamed

import android.util.Log

/** The task engine's log line, written only when the log flag is on. */
object TaskLogger {
    fun log(msg: String) {
        if (ApiEnvironment.defaultConfig.logEnabled) Log.i("TaskManager", msg)
    }
}
