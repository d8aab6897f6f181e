/*
 * Tracks open dialog fragments for a PlaybackGate. Each started fragment that the predicate
 * accepts is recorded and adds the DIALOG reason. That reason is removed only after the last
 * recorded fragment stops.
 */
package com.dradenor.drama.ui.play

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class PlaybackGateDialogCallbacks(private val function: (Fragment) -> Boolean, private val gate: PlaybackGate) :
    FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
        if (!function(f)) return
        gate.dialogTags.add(f)
        gate.addReason(PlaybackGate.Reason.DIALOG)
    }

    override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
        if (!gate.dialogTags.remove(f)) return
        if (gate.dialogTags.isEmpty()) {
            gate.removeReason(PlaybackGate.Reason.DIALOG)
        }
    }

}
