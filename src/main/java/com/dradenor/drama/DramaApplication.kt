package com.dradenor.drama

import com.dradenor.base.base.BaseApplication
import unnamed.ApiEnvironment

/** The app's Application (named in the manifest): makes the app context reachable for the base module and ApiEnvironment. */
class DramaApplication : BaseApplication() {
    override fun onCreate() {
        super.onCreate()
        ApiEnvironment.appContext = this
    }
}
