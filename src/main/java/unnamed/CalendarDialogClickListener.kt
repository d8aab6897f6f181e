/*
 * Click listener for the calendar permission dialog: kind 0 dismisses it and passes true to its
 * click handler, and any other kind only dismisses.
 */
package unnamed

import android.view.View
import com.dradenor.drama.dialog.CalendarPermissionDialogFragment

class CalendarDialogClickListener(
    private val dialog: CalendarPermissionDialogFragment,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                dialog.dismissAllowingStateLoss()
                dialog.clickHandler?.invoke(true)
            }

            else -> dialog.dismissAllowingStateLoss()
        }
    }
}
