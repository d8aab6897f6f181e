package com.dradenor.drama.bean.res

import kotlinx.serialization.Serializable

/**
 * The piggy bank's deposit range.
 */
@Serializable
data class PiggyBankRangeBean(
    val minAmount: Double = 0.0,
    val maxAmount: Double = 0.0,
) : java.io.Serializable
