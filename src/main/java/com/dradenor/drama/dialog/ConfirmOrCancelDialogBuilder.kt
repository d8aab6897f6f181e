/*
 * Builds a ConfirmCancelDialog that calls one clickAction callback with false for the left button
 * and true for the right button.
 */
package com.dradenor.drama.dialog

import android.content.Context
import unnamed.ConfirmCancelDialog

class ConfirmOrCancelDialogBuilder(private val mContext: Context) {

    var message: String? = null
    var clickAction: ((Boolean) -> Unit)? = null

    fun build(): ConfirmCancelDialog {
        val dialog = ConfirmCancelDialog(mContext)
        dialog.isCancelable = true

        // A null or empty message leaves the dialog's own default text in place.
        if (!message.isNullOrEmpty()) {
            dialog.setText(message)
            dialog.isCancelable = true
        }

        dialog.setLeftCallback {
            clickAction?.invoke(false)
        }
        dialog.setRightCallback {
            clickAction?.invoke(true)
        }

        return dialog
    }

}
