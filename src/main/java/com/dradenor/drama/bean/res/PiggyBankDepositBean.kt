package com.dradenor.drama.bean.res

import kotlinx.serialization.Serializable

/**
 * Result of a piggy-bank deposit.
 */
@Serializable
data class PiggyBankDepositBean(
    val claimedSinceLast: Double = 0.0,
)
