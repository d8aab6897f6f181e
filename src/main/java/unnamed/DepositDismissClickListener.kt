package unnamed

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.dradenor.drama.ui.earn.piggyBank.PiggyBankDepositDialogFragment

/**
 * Click listener for [PiggyBankDepositDialogFragment]: [ACTION_CLOSE] only
 * dismisses the dialog, any other action reports the click, posts the dialog
 * result and then dismisses.
 */
class DepositDismissClickListener(
    private val fragment: PiggyBankDepositDialogFragment,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            // Dismissal is still allowed after the host's state is saved.
            ACTION_CLOSE -> fragment.dismissAllowingStateLoss()
            else -> {
                // The reported button name depends on whether withdrawal is possible:
                // - can withdraw → "现在提现"
                // - cannot withdraw → "查看已存"
                if (fragment.canWithdraw.value) {
                    AnalyticsReporter.reportPiggyBankClick(
                        buttonName = "现在提现",
                        depositAmount = null,
                    )
                } else {
                    AnalyticsReporter.reportPiggyBankClick(
                        buttonName = "查看已存",
                        depositAmount = null,
                    )
                }
                // The result is posted while the fragment is still attached, because
                // setFragmentResult goes through parentFragmentManager, which throws once the
                // fragment is detached. "withdraw" or "viewPiggyBankList" follows the same
                // canWithdraw check as the reported button name.
                fragment.setFragmentResult(
                    "piggy_bank.deposit_result",
                    bundleOf(
                        "action" to
                            if (fragment.canWithdraw.value) {
                                "withdraw"
                            } else {
                                "viewPiggyBankList"
                            },
                    ),
                )
                fragment.dismissAllowingStateLoss()
            }
        }
    }

    companion object {
        /**
         * Any other action value takes the report-and-result path.
         */
        const val ACTION_CLOSE = 0
    }
}
