package unnamed

import android.content.Context
import android.util.Log

/**
 * Two uses share this class. Kind 13: a crash-defend hit (the rule, the throwable and its thread) that
 * a crash event is built from. Made with a context: the network monitor of a page; it holds the
 * connectivity service, the callback registered with it, and the listeners the page sets.
 */
class Logger2 {
    var rule: CrashDefendRule? = null
    var throwable: Throwable? = null
    var thread: Thread? = null
    var kind = 0

    var connectivityManager: Any? = null
    var networkCallback: Any? = null
    var listener: Any? = null
    var stateListener: Any? = null

    constructor(rule: CrashDefendRule?, throwable: Throwable?, thread: Thread?, kind: Int) {
        this.rule = rule
        this.throwable = throwable
        this.thread = thread
        this.kind = kind
    }

    constructor(context: Context) {
        connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
    }

    companion object {
        private const val TAG = "Logger2"

        @JvmStatic
        fun verbose(format: String, vararg args: Any?) {
            Log.v(TAG, String.format(format, *args))
        }
    }
}
