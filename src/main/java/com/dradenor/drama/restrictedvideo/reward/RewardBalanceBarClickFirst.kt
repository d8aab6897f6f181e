package com.dradenor.drama.restrictedvideo.reward

import com.dradenor.drama.ui.earn.withdraw.dialog.WithdrawCoinBottomSheetFragment
import unnamed.WithdrawSheetLauncher

internal class RewardBalanceBarClickFirst(
    private val bridge: RestrictedUserVideoRewardBridge
) : (android.view.View) -> Unit {
    /**
     * Opens the coin withdraw sheet with argument 0; the second bar passes 1.
     */
    override fun invoke(view: android.view.View) {
        WithdrawSheetLauncher
            .show(bridge.fragment.childFragmentManager, 0, WithdrawCoinBottomSheetFragment())
    }
}
