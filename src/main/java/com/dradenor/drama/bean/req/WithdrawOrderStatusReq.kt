package com.dradenor.drama.bean.req

import kotlinx.serialization.Serializable

/**
 * Status query of one withdraw order.
 */
@Serializable
data class WithdrawOrderStatusReq(
    val transactionNo: String,
)
