/*
 * Logs a user dismissal of the processing dialog and cancels the view model's withdraw polling.
 */
package com.dradenor.drama.ui.earn.withdraw.dialog

import android.util.Log

internal class ProcessingCancelHandler(
    private val fragment: BaseWithdrawBottomSheetFragment,
) : () -> Unit {
    override fun invoke() {
        Log.i("WithdrawSheet", "processing dialog dismissed by user, cancel polling")
        fragment.viewModel.cancelWithdrawPolling()
    }
}
