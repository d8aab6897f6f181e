/*
 * Opens the piggy-bank list after a deposit, using counts from the cached withdraw center state.
 * One is added to the stored count, so 2 becomes 3, and missing info counts as 0.
 */
package com.dradenor.drama.ui.earn.withdraw.dialog

import com.dradenor.drama.ui.earn.piggyBank.PiggyBankListDialogFragment

/** After a piggy-bank deposit: the list opens, showing the new deposit. */
class DepositActionCallback(private val fragment: BaseWithdrawBottomSheetFragment) : () -> Unit {
    override fun invoke() {
        if (!fragment.isAdded) return
        val info = fragment.viewModel.uiState.value.withdrawCenter?.piggyBankBaseInfo
        PiggyBankListDialogFragment.showPiggyBankDialog(
            fragment.childFragmentManager, (info?.storingCount ?: 0) + 1, info?.receivedCount ?: 0
        )
    }
}
