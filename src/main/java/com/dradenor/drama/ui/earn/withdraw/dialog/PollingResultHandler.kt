/*
 * Takes the withdraw polling result, clears the pending transaction and the processing dialog,
 * then on success reloads the withdraw center and shows a success dialog with the amount text;
 * otherwise it shows an error.
 */
package com.dradenor.drama.ui.earn.withdraw.dialog

import android.util.Log

internal class PollingResultHandler(
    private val fragment: BaseWithdrawBottomSheetFragment,
    private val amountText: String,
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        fragment.pendingTransactionNo = null
        // onDismissCallback is cleared first so this dismissal does not run the user-cancel path.
        fragment.processingDialog?.onDismissCallback = null
        fragment.processingDialog?.dismissAllowingStateLoss()
        // Dropping the reference means later code no longer reaches the dismissed dialog.
        fragment.processingDialog = null
        if (success) {
            Log.i(
                "WithdrawSheet",
                "poll finished success, refreshing withdrawCenter then show success dialog",
            )
            fragment.viewModel.loadWithdrawCenter(null)
            fragment.showWithdrawSuccessDialog(amountText)
        } else {
            fragment.showWithdrawError("提现失败，请稍后重试")
        }
    }
}
