/*
 * A process-wide holder. appContext must be assigned before requireAppContext is called, or
 * lateinit access throws, and defaultConfig starts with fixed values but may be replaced.
 * Every environment flag has one setting here: test server and debug/log flags in defaultConfig,
 * the rest below.
 */
package unnamed

import android.content.Context

object ApiEnvironment {
        lateinit var appContext: Context

        @JvmField
        var counter: Int = 0

        @JvmStatic
        fun requireAppContext(): Context = this.appContext

        @JvmField
        var defaultConfig: AdConfig = AdConfig("", false, "", "", "", "", "", "", "", "", "", true, false)

        /** 1: short dramas, 2: novels (the splash opens the novel home). */
        @JvmField
        var env: Int = 1

        /** Review mode hides the earn tab and mutes the app's sounds. */
        @JvmField
        var isReviewMode: Boolean = false

        /** The content type the server gives the user; 1 is restricted content. */
        @JvmField
        var contentType: Int = 0

        @JvmField
        var coinTaskHidden: Boolean = false

        @JvmField
        var loginDisabled: Boolean = false

        /** The drama SDK's settings file in the app's assets. */
        const val djxSettingFile = "djx_settings.json"

        /** WeChat open platform app id. */
        const val MM_APP_ID = "wx0000000000000000"

        val flavor: Flavor
            get() = Flavor(isShortEnv = env == 1)

        class Flavor(val isShortEnv: Boolean)
}
