package unnamed

import android.view.View
import com.dradenor.drama.ui.earn.withdraw.dialog.WithdrawProcessingDialogFragment

/**
 * The buttons of the withdraw-processing dialog: 0 close, 1 got it, 2 continue watching. Each closes
 * the dialog; what follows is left to the dialog's onDismissCallback.
 */
class ProcessingActionListener(
    private val dialog: WithdrawProcessingDialogFragment,
    private val index: Int,
) : View.OnClickListener {
    override fun onClick(v: View) = dialog.dismissAllowingStateLoss()
}
