/*
 * Handles the coin reward dialog's primary button, choosing the action by the fragment's
 * presentation and reading flags, callbacks and the button from the fragment itself. In CHAIN
 * mode, a pending flag and a disabled button block further taps. This code restores them only when
 * no reward callback is set.
 */
package com.dradenor.drama.ui.earn.dialog

import android.view.View

class EarnCoinRewardClickListener(private val fragment: EarnCoinRewardDialogFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        when (fragment.presentation) {
            EarnCoinRewardDialogFragment.Presentation.TIMED_SUCCESS -> {
                val actionText = if (fragment.hasNext) {
                    if (fragment.showHongbao) "看广告领红包" else "看广告领金币"
                } else {
                    "轻松到账"
                }
                fragment.trackClaim(actionText, if (fragment.hasNext) "reward_video" else null)
                fragment.onCloseCallback?.invoke()
                // When a next reward is pending, the dialog stays open after the close callback.
                if (!fragment.hasNext) fragment.dismissAllowingStateLoss()
            }

            EarnCoinRewardDialogFragment.Presentation.PRE_CLAIM -> {
                fragment.trackClaim("观看广告", "reward_video")
                fragment.onWatchClosed?.invoke()
                fragment.dismissAllowingStateLoss()
            }

            EarnCoinRewardDialogFragment.Presentation.CHAIN -> {
                val task = fragment.rewardTask
                // Without a task, the tap is tracked as a plain claim and the dialog closes.
                if (task == null) {
                    fragment.trackClaim("轻松到账", null)
                    fragment.dismissAllowingStateLoss()
                    return
                }
                // Ignores taps while an earlier one is still marked pending.
                if (fragment.primaryClickPending) return
                fragment.trackClaim("看广告领金币", "reward_video")
                fragment.primaryClickPending = true
                fragment.binding.btnWatchVideo.isEnabled = false
                val cb = fragment.rewardCallback
                if (cb != null) {
                    cb.invoke(task, ChainPrimaryClickCallback(fragment))
                } else {
                    // There is no callback to hand the task to, so the button is made usable
                    // again.
                    fragment.primaryClickPending = false
                    fragment.binding.btnWatchVideo.isEnabled = true
                }
            }
        }
    }
}
