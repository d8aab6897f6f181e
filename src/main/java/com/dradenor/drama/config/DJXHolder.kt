/*
 * Initializes the DJX SDK after an earlier step reports its result. A failed report is only
 * logged. For a successful report, a volatile flag checked outside and inside a lock lets just the
 * first call go on. That call builds the config, attaches the privacy controller and router,
 * initializes the SDK, and then starts it with a callback wrapping DramaSdkInitializer.onStarted.
 */
package com.dradenor.drama.config

import android.app.Application
import android.util.Log
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.DJXSdkConfig
import unnamed.ApiEnvironment
import unnamed.DjxPrivacyController
import unnamed.DjxRouter
import unnamed.SdkStartCallback

object DJXHolder {
    @Volatile
    private var initialized = false


    fun init(application: Application, success: Boolean, msg: String?) {
        if (!success) {
            Log.e("drama", "DJXHolder initFailed, msg = " + msg)
            return
        }
        if (initialized) {
            return
        }
        // The unlocked check above skips the lock on the usual path, and this second check under
        // the lock stops two racing threads from both getting through.
        synchronized(this) {
            if (initialized) {
                return
            }
            // The flag is set before any SDK work runs, so if a later step throws, every further
            // call still returns early and nothing is retried.
            initialized = true
        }
        val config = DJXSdkConfig.Builder()
            .debug(false)
            .newUser(true)
            .isFoldDeviceFromOuter(false)
            .isUseSdkInnerFoldDeviceMethod(true)
            .isEnableFoldableScreenAdaptation(true)
            .build()
        config.setPrivacyController(DjxPrivacyController())
        config.setRouter(DjxRouter())
        // Start is only called after init has received the application, settings file and config.
        DJXSdk.init(application, ApiEnvironment.djxSettingFile, config)
        DJXSdk.start(SdkStartCallback(DramaSdkInitializer.onStarted))
    }

}
