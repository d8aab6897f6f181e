/*
 * Shows the piggy bank deposit dialog, passing the bean, both counts and the withdraw flag to it
 * as arguments.
 */
package unnamed

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.dradenor.drama.bean.res.PiggyBankInfoBean
import com.dradenor.drama.ui.earn.piggyBank.PiggyBankDepositDialogFragment

/** 存入弹窗 */
fun FragmentManager.showPiggyBankDeposit(
    bean: PiggyBankInfoBean?,
    storingCount: Int,
    receivedCount: Int,
    beforeWithdraw: Boolean
) {
    // If a fragment with this tag is already present, the call returns, so a second call at that
    // point does not add another dialog.
    if (findFragmentByTag("PiggyBankDepositDialogFragment") != null) return
    PiggyBankDepositDialogFragment().apply {
        arguments = bundleOf(
            "info" to bean,
            "storingCount" to storingCount,
            "receivedCount" to receivedCount,
            "beforeWithdraw" to beforeWithdraw
        )
    }.show(this, "PiggyBankDepositDialogFragment")
}
