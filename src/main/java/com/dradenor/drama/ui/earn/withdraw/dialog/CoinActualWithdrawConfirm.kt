package com.dradenor.drama.ui.earn.withdraw.dialog

/** Confirm of CoinWithdrawConfirmDialog: the coin withdraw goes ahead. */
class CoinActualWithdrawConfirm(private val fragment: BaseWithdrawBottomSheetFragment) : () -> Unit {
    override fun invoke() {
        if (fragment.isAdded) fragment.performWithdraw()
    }
}
