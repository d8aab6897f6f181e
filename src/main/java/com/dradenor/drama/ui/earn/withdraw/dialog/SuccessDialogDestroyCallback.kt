/*
 * Waits for the given success dialog to be destroyed, then shows the withdraw banner at once, or
 * when dismissOnly is set, defers it until the sign success toast is destroyed.
 */
package com.dradenor.drama.ui.earn.withdraw.dialog

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** 提现成功弹窗销毁后通知宿主，必要时再等待签到成功提示销毁 */
class SuccessDialogDestroyCallback(
    private val successDialog: WithdrawApplySuccessDialogFragment,
    private val dismissOnly: Boolean,
    private val owner: BaseWithdrawBottomSheetFragment,
) : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        // Destruction of any other fragment on this manager is ignored.
        if (f != successDialog) return
        fm.unregisterFragmentLifecycleCallbacks(this)
        if (dismissOnly) {
            // Passing false watches only this manager's fragments, not its children's.
            fm.registerFragmentLifecycleCallbacks(BannerDestroyCallback(owner), false)
        } else {
            BaseWithdrawBottomSheetFragment.showWithdrawBanner(owner)
        }
    }
}
