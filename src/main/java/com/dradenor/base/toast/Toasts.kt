/*
 * Shows a short toast through BaseApplication.context, so it needs no activity.
 */
package com.dradenor.base.toast

import android.widget.Toast
import com.dradenor.base.base.BaseApplication

fun showCustomToast(msg: String) {
    Toast.makeText(BaseApplication.context, msg, Toast.LENGTH_SHORT).show()
}
