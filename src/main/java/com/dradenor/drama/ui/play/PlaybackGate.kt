package com.dradenor.drama.ui.play

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Decides whether a player may play: it plays only while no [Reason] is held. Each change of the
 * answer (and each [refresh]) is passed to [onChange] with true = play.
 */
class PlaybackGate(val tag: String, private val onChange: (Boolean) -> Unit) {
    enum class Reason { LIFECYCLE, DIALOG, UNLOCK }

    private val reasons = mutableSetOf<Reason>()
    /** The dialogs now shown that hold [Reason.DIALOG] (see PlaybackGateDialogCallbacks). */
    val dialogTags = mutableSetOf<Fragment>()
    private val observed = mutableListOf<Pair<FragmentManager, FragmentManager.FragmentLifecycleCallbacks>>()

    val shouldPlay get() = reasons.isEmpty()

    fun addReason(reason: Reason) {
        if (reasons.add(reason)) refresh()
    }

    fun removeReason(reason: Reason) {
        if (reasons.remove(reason)) refresh()
    }

    fun refresh() = onChange(shouldPlay)

    /** Holds [Reason.DIALOG] while a fragment of [fm] accepted by [predicate] is started. */
    fun registerFragmentObserver(fm: FragmentManager, predicate: (FragmentManager, Fragment) -> Boolean) {
        val callbacks = PlaybackGateDialogCallbacks({ predicate(fm, it) }, this)
        fm.registerFragmentLifecycleCallbacks(callbacks, false)
        observed += fm to callbacks
    }

    /** Stops observing every fragment manager and forgets the dialogs. */
    fun release() {
        observed.forEach { (fm, callbacks) -> fm.unregisterFragmentLifecycleCallbacks(callbacks) }
        observed.clear()
        dialogTags.clear()
    }
}
