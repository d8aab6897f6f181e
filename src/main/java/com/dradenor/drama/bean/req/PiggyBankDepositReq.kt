package com.dradenor.drama.bean.req

import kotlinx.serialization.Serializable

/**
 * Deposit into the piggy bank.
 */
@Serializable
data class PiggyBankDepositReq(
    val principalAmount: Double,
    val storageDays: Int,
    val rate: Double,
)
