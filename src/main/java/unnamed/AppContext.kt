package unnamed

import android.content.Context

/** The crash SDK's view of the app: its context is the app context (ApiEnvironment). */
object AppContext {
    @JvmStatic
    val context: Context
        get() = ApiEnvironment.appContext
}
