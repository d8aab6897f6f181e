/*
 * Kind 0 runs the optional confirm callback and any other kind the optional cancel callback. Both
 * then dismiss the dialog, allowing state loss.
 */
package unnamed

import android.view.View
import com.dradenor.drama.dialog.unlock.DramaUnlockSuccessGiveUpDialogFragment

class GiveUpDialogClickListener(val giveUpDialog: DramaUnlockSuccessGiveUpDialogFragment, val kind: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                giveUpDialog.onConfirm?.invoke()
                giveUpDialog.dismissAllowingStateLoss()
            }

            else -> {
                giveUpDialog.onCancel?.invoke()
                giveUpDialog.dismissAllowingStateLoss()
            }
        }
    }
}
