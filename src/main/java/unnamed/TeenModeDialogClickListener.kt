/*
 * Reports which teen mode dialog button was pressed to the fragment's optional listener, then
 * dismisses the dialog.
 */
package unnamed

import android.view.View

import com.dradenor.drama.dialog.teenmode.TeenModeDialogFragment

class TeenModeDialogClickListener(val fragment: TeenModeDialogFragment, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Mode 0 sends "cancel", 1 sends "confirm" and any other value sends "known". The dialog
        // closes even when no listener is set.
        when (mode) {
            0 -> {
                fragment.listener?.invoke("cancel")
                fragment.dismissAllowingStateLoss()
            }
            1 -> {
                fragment.listener?.invoke("confirm")
                fragment.dismissAllowingStateLoss()
            }
            else -> {
                fragment.listener?.invoke("known")
                fragment.dismissAllowingStateLoss()
            }
        }
    }
}
