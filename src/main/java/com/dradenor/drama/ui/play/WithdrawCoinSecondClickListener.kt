/*
 * Opens the withdraw coin bottom sheet through WithdrawSheetLauncher with 1 as its second
 * argument; the first listener passes 0 instead.
 */
package com.dradenor.drama.ui.play

import android.view.View
import com.dradenor.drama.ui.earn.withdraw.dialog.WithdrawCoinBottomSheetFragment
import unnamed.WithdrawSheetLauncher

/**
 * 提现入口点击回调。
 */
class WithdrawCoinSecondClickListener(
    private val activity: DramaPlayActivity
) : ((View) -> Unit) {
    override fun invoke(it: View) {
        WithdrawSheetLauncher.show(activity.supportFragmentManager, 1, WithdrawCoinBottomSheetFragment())
    }
}
