/*
 * Click handler for the second reward balance bar. It opens a new coin withdraw bottom sheet on
 * the bridge fragment's child manager, passing 1.
 */
package com.dradenor.drama.restrictedvideo.reward

import com.dradenor.drama.ui.earn.withdraw.dialog.WithdrawCoinBottomSheetFragment
import unnamed.WithdrawSheetLauncher

internal class RewardBalanceBarClickSecond(
    private val bridge: RestrictedUserVideoRewardBridge
) : (android.view.View) -> Unit {
    override fun invoke(view: android.view.View) {
        WithdrawSheetLauncher
            .show(bridge.fragment.childFragmentManager, 1, WithdrawCoinBottomSheetFragment())
    }
}
