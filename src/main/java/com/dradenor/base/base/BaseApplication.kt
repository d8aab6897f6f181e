package com.dradenor.base.base

import android.app.Application
import android.content.Context
import com.dradenor.base.utils.ActivityStackManager

/** Holds the process-wide application context; the app's Application class extends it. */
open class BaseApplication : Application() {
    companion object {
        lateinit var context: Context
    }

    override fun onCreate() {
        super.onCreate()
        context = this
        registerActivityLifecycleCallbacks(ActivityStackManager)
    }
}
