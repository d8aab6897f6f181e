/*
 * Typed get and put wrappers: each getter returns its default when the key is absent, and each put
 * writes asynchronously through apply.
 */
package com.dradenor.base.utils

import android.content.Context
import android.content.SharedPreferences
import com.dradenor.base.base.BaseApplication

/** The app's key-value settings, in one SharedPreferences file. */
object SpUtils {
    /**
     * Fetched from BaseApplication.context on every access, so no call may come before the
     * application's onCreate has set that context.
     */
    private val prefs: SharedPreferences
        get() = BaseApplication.context.getSharedPreferences("app_settings", Context.MODE_PRIVATE)

    fun getBoolean(key: String, default: Boolean = false) = prefs.getBoolean(key, default)
    fun getInt(key: String, default: Int = 0) = prefs.getInt(key, default)
    fun getLong(key: String, default: Long = 0L) = prefs.getLong(key, default)
    fun getString(key: String, default: String = ""): String = prefs.getString(key, default) ?: default

    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()
    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()
    /**
     * Passing null removes the key, so the next getString returns the caller's default.
     */
    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()
}
