package com.dradenor.drama.config

import android.app.Application
import android.util.Log

/** Starts the drama SDK once the ad SDK has reported its init result. */
object DramaSdkInitializer {
    fun onAdSdkReady(application: Application, success: Boolean, msg: String?) {
        DJXHolder.init(application, success, msg)
    }

    /** The drama SDK's start result; RecommendFragment polls DJXSdk.isStartSuccess() itself. */
    val onStarted: (Boolean, String?) -> Unit = { success, msg ->
        Log.e("drama", "DJXSdk start success = $success, msg = $msg")
    }
}
