package com.dradenor.drama.ui

import com.bytedance.sdk.djx.DJXSdk
import com.dradenor.drama.config.DJXHolder

/** The drama SDK (and DJXHolder) keep their started state in statics, which outlive a test: puts both back to "never started". */
fun resetDjxSdk() {
    DJXHolder::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(null, false)
    DJXSdk::class.java.getDeclaredField("started").apply { isAccessible = true }.setBoolean(null, false)
    DJXSdk::class.java.getDeclaredField("initError").apply { isAccessible = true }.set(null, "DJXSdk.init was not called")
}
