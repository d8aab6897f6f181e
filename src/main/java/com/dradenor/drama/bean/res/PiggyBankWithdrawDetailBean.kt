package com.dradenor.drama.bean.res

import kotlinx.serialization.Serializable

/**
 * What a matured piggy-bank deposit pays out.
 */
@Serializable
data class PiggyBankWithdrawDetailBean(
    val principalAmount: Double = 0.0,
    val interestAmount: Double = 0.0,
    val totalAmount: Double = 0.0,
) : java.io.Serializable
