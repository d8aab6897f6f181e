/*
 * Dismisses the dialog after calling its left callback for mode 0, or its right callback for any
 * other mode, with the clicked view.
 */
package unnamed

import android.view.View

class DialogClickListener(val dialog: ConfirmCancelDialog, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                this.dialog.leftCallback?.invoke(v)
                this.dialog.dismiss()
            }
            else -> {
                this.dialog.rightCallback?.invoke(v)
                this.dialog.dismiss()
            }
        }
    }
}
