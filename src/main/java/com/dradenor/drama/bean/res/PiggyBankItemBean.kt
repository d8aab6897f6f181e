package com.dradenor.drama.bean.res

import kotlinx.serialization.Serializable

/**
 * One piggy-bank deposit.
 */
@Serializable
data class PiggyBankItemBean(
    val id: Long = 0L,
    val status: Int = 0,
    val interestAmount: Double = 0.0,
    val principalAmount: Double = 0.0,
    val receiveTime: Long = 0L,
)
