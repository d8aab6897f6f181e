package com.dradenor.drama.bean.res

import kotlinx.serialization.Serializable

/**
 * Result of a coin to cash exchange.
 */
@Serializable
data class ExchangeCoinToCashBean(
    val exchangedCash: Double = 0.0,
    val previousCashBalance: Double = 0.0,
    val nextWithdrawAmount: Double = 0.0,
    val coinTask: CoinTASK? = null,
    val userRewardAccount: UserAccountBean? = null,
)
