package com.dradenor.drama.bean.res

import kotlinx.serialization.Serializable

/**
 * The "claim again" offer after an unlock.
 */
@Serializable
data class SeriesUnlockDoubleInfo(
    val redpacketMin: Double? = null,
    val redpacketMax: Double? = null,
    val tips: String? = null,
)
