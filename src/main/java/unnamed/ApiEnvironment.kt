/*
 * A process-wide holder. appContext must be assigned before requireAppContext is called, or
 * lateinit access throws, and defaultConfig starts with fixed values but may be replaced.
 */
package unnamed

import android.content.Context

abstract class ApiEnvironment {
    companion object {
        lateinit var appContext: Context

        @JvmField
        var counter: Int = 0

        @JvmStatic
        fun requireAppContext(): Context = this.appContext

        @JvmField
        var defaultConfig: AdConfig = AdConfig("", false, "", "", "", "", "", "", "", "", "", true, false)
    }
}
