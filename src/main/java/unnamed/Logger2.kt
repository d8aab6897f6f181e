package unnamed

import android.content.Context
import android.net.Network
import android.util.Log

/** The callback a network monitor (Logger2) registers with the connectivity service. */
typealias NetworkStateCallback = NetworkCallback

/** The owner NetworkCallback reports to: the network monitor. */
typealias NetworkOwner = Logger2

/** Hears a network monitor's events (Logger2.listener). */
interface NetworkListener {
    fun onAvailable()
    fun onCapabilitiesChanged(wifi: Boolean, cellular: Boolean)
    fun onLost()
}

/**
 * Two uses share this class. Kind 13: a crash-defend hit (the rule, the throwable and its thread) that
 * a crash event is built from. Made with a context: the network monitor of a page; it holds the
 * connectivity service, the callback registered with it (events go to listener), and the listeners the page sets.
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
        networkCallback = NetworkCallback(this, 0)
    }

    companion object {
        private const val TAG = "Logger2"

        /** A network came (available) or went: told to the monitor's listener. */
        @JvmStatic
        fun dispatch(owner: Logger2, network: Network, available: Boolean) {
            val listener = owner.listener as NetworkListener? ?: return
            if (available) listener.onAvailable() else listener.onLost()
        }

        @JvmStatic
        fun verbose(format: String, vararg args: Any?) {
            Log.v(TAG, String.format(format, *args))
        }
    }
}
