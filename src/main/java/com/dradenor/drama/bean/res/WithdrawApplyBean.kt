package com.dradenor.drama.bean.res

import kotlinx.serialization.Serializable

/**
 * Result of a withdraw application.
 */
@Serializable
data class WithdrawApplyBean(
    val status: Int = 0,
    val amount: Double = 0.0,
    val transactionNo: String = "",
    val withdrawType: Int = 0,
    val wxPayResponse: WxPayResponse? = null,
)
