package com.dradenor.drama.bean.res

import kotlinx.serialization.Serializable

/**
 * What a matured piggy-bank deposit pays out.
 */
@Serializable
data class PiggyBankWithdrawDetailBean(
    val recordCount: Int = 0,
    val totalAmount: Double = 0.0,
    val newTotalAmount: Double = 0.0,
) : java.io.Serializable
