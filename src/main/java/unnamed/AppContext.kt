package unnamed

import android.app.Application
import android.content.Context

/** The crash SDK's view of the app: the app context (ApiEnvironment), its process and its dump settings. */
object AppContext {
    @JvmStatic
    val appContext: Context
        get() = ApiEnvironment.appContext

    @JvmField
    val configManager = CrashConfig()

    /** Whether maps, fds, meminfo and threads are dumped beside the logcat; off here. */
    @JvmField
    var dumpEnabled = false

    @JvmStatic
    fun processName(): String = Application.getProcessName()
}

/** How much logcat a crash dump keeps: the line count and the lowest level. */
class CrashConfig {
    var logcatDumpCount = 0
    var logcatLevel = 0
}

/** Counts the crash SDK's own errors; at most maxInnerErrors are reported. */
object CrashReporterState {
    @JvmField
    var maxInnerErrors = -1

    @JvmField
    var innerErrorCount = 0

    @JvmField
    var enabled = true

    @JvmStatic
    fun instance(): CrashReporterState = this

    /** With no crash server the error is logged. */
    fun reportCustomErr(path: String, type: String, throwable: Throwable) {
        android.util.Log.w("CrashReporter", "$type $path", throwable)
    }
}

/** The crash SDK's fetched settings; none are fetched here, so every number is 0. */
object Constants {
    @JvmStatic
    fun getInt(vararg path: String): Int = 0
}

/** Names the pool's threads prefix-1, prefix-2, ... */
class NamedThreadFactory(private val prefix: String) : java.util.concurrent.ThreadFactory {
    private val count = java.util.concurrent.atomic.AtomicInteger()

    override fun newThread(r: Runnable): Thread = Thread(r, "$prefix-${count.incrementAndGet()}")
}

/** A named marker value (e.g. RESUME_TOKEN, NO_VALUE) compared by identity. */
class TokenSymbol(@JvmField val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
