package com.dradenor.drama.bean.res

import kotlinx.serialization.Serializable

/**
 * Piggy-bank counts and rate shown in the withdraw sheet.
 */
@Serializable
data class PiggyBankBaseInfoBean(
    val storingCount: Int = 0,
    val receivedCount: Int = 0,
    val piggyBankRate: Double = 0.0,
    val minDepositAmount: Double = 0.0,
    val showActiveDeposit: Boolean = false,
) : java.io.Serializable
