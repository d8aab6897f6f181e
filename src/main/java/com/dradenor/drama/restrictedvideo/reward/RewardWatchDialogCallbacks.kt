/*
 * Blocks the restricted video player for the DIALOG reason while any dialog fragment other than
 * the swipe guide is started. Started dialogs are tracked in bridge.observers, and the block is
 * lifted once the last of them stops.
 */
package com.dradenor.drama.restrictedvideo.reward

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.dradenor.drama.dialog.guide.SwipeGuideDialogFragment
import com.dradenor.drama.restrictedvideo.core.RestrictedUserVideoPlayGate

class RewardWatchDialogCallbacks(
    val bridge: RestrictedUserVideoRewardBridge
) : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
        if (f is DialogFragment && f !is SwipeGuideDialogFragment) {
            bridge.observers.add(f)
            // If the controller or its reportClient is null, no block is sent, but the dialog is
            // still recorded.
            bridge.controller?.reportClient?.block(
                RestrictedUserVideoPlayGate.Reason.DIALOG
            )
        }
    }

    override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
        // Fragments that were never added, such as the swipe guide, return false here, so they
        // cannot trigger an unblock.
        val removed = bridge.observers.remove(f)
        if (removed && bridge.observers.isEmpty()) {
            bridge.controller?.reportClient?.unblock(
                RestrictedUserVideoPlayGate.Reason.DIALOG
            )
        }
    }
}
