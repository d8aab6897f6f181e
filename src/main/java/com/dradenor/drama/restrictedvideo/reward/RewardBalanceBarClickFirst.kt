package com.dradenor.drama.restrictedvideo.reward

import com.dradenor.drama.ui.earn.withdraw.dialog.WithdrawCoinBottomSheetFragment

internal class RewardBalanceBarClickFirst(
    private val bridge: RestrictedUserVideoRewardBridge
) : (android.view.View) -> Unit {
    /**
     * Opens the withdraw sheet with argument 0; the second bar passes 1.
     */
    override fun invoke(view: android.view.View) {
        WithdrawCoinBottomSheetFragment
            .show(bridge.fragment.childFragmentManager, 0)
    }
}
