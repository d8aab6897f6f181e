/*
 * Returns the application context, or null while BaseApplication.context is still uninitialized.
 */
package com.dradenor.base.utils

import android.content.Context
import com.dradenor.base.base.BaseApplication

object AppGlobals {
    fun get(): Context? = runCatching { BaseApplication.context }.getOrNull()
}
