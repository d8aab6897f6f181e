package com.dradenor.drama.bean.res

import kotlinx.serialization.Serializable

/**
 * Balances restored to a returning user.
 */
@Serializable
data class RestoreInfo(
    val redpacket: Double = 0.0,
    val coin: Int = 0,
)
