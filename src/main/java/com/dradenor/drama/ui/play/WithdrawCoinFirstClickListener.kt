/*
 * Opens the withdraw coin bottom sheet through WithdrawSheetLauncher with 0 as its second
 * argument; the second listener passes 1 instead.
 */
package com.dradenor.drama.ui.play

import android.view.View
import com.dradenor.drama.ui.earn.withdraw.dialog.WithdrawCoinBottomSheetFragment
import unnamed.WithdrawSheetLauncher

/**
 * 提现入口点击回调。
 */
class WithdrawCoinFirstClickListener(
    private val activity: DramaPlayActivity
) : ((View) -> Unit) {
    override fun invoke(it: View) {
        WithdrawSheetLauncher.show(activity.supportFragmentManager, 0, WithdrawCoinBottomSheetFragment())
    }
}
