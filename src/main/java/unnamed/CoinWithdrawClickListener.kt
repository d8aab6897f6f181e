/*
 * Handles clicks in the coin-withdraw confirm dialog: case 0 only dismisses it, and any other case
 * runs confirmAction, if set, and then dismisses.
 */
package unnamed

import android.view.View
import com.dradenor.drama.ui.earn.withdraw.dialog.CoinWithdrawConfirmDialog

class CoinWithdrawClickListener(val dialog: CoinWithdrawConfirmDialog, val caseIndex: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (caseIndex) {
            0 -> dialog.dismissAllowingStateLoss()
            else -> {
                dialog.confirmAction?.invoke()
                dialog.dismissAllowingStateLoss()
            }
        }
    }
}
