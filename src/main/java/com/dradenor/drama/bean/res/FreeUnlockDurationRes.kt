package com.dradenor.drama.bean.res

import kotlinx.serialization.Serializable

/**
 * Free unlock duration of a drama, in seconds, and the ad unlock offer.
 */
@Serializable
data class FreeUnlockDurationRes(
    val freeDuration: Long = 0L,
    val seriesUnlockInfo: SeriesUnlockInfo? = null,
) {
    /** What unlocking the series by watching an ad offers. */
    @Serializable
    data class SeriesUnlockInfo(val freeDuration: Int = 0, val redpacket: Double = 0.0)
}
