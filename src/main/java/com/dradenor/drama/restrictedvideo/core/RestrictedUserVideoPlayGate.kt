package com.dradenor.drama.restrictedvideo.core

/**
 * Holds the reasons that keep the feed from playing. [onChange] hears false when the first reason
 * arrives and true when the last one goes.
 */
class RestrictedUserVideoPlayGate(private val onChange: (Boolean) -> Unit) {
    enum class Reason { LIFECYCLE, DIALOG }

    val reasons = linkedSetOf<Reason>()

    fun block(reason: Reason) {
        if (reasons.add(reason) && reasons.size == 1) onChange(false)
    }

    fun unblock(reason: Reason) {
        if (reasons.remove(reason) && reasons.isEmpty()) onChange(true)
    }
}
