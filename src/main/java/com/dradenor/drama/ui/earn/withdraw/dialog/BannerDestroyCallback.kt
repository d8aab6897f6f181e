/*
 * Waits for the fragment tagged EarnSignSuccessToast to be destroyed, then shows the owner's
 * withdraw banner.
 */
package com.dradenor.drama.ui.earn.withdraw.dialog

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class BannerDestroyCallback(
    private val owner: BaseWithdrawBottomSheetFragment,
) : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        if (f.tag != "EarnSignSuccessToast") return
        // Unregistering before showing makes one registration show the banner at most once.
        fm.unregisterFragmentLifecycleCallbacks(this)
        BaseWithdrawBottomSheetFragment.showWithdrawBanner(owner)
    }
}
