package com.dradenor.drama.bean.req

import kotlinx.serialization.Serializable

/**
 * Withdraw-center query; the value sent is the watch-seconds count.
 */
@Serializable
data class WithdrawCenterReq(
    val transactiontype: Int,
)
