/*
 * Base activity adding a showToast shortcut that shows a short toast through the application
 * context.
 */
package com.dradenor.base.base

import androidx.appcompat.app.AppCompatActivity
import com.dradenor.base.toast.showCustomToast

abstract class BaseActivity : AppCompatActivity() {
    fun showToast(msg: String) = showCustomToast(msg)
}
