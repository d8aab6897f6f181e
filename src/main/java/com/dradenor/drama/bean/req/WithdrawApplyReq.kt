package com.dradenor.drama.bean.req

/**
 * Both values are required because neither has a default.
 */
data class WithdrawApplyReq(
    val withdrawType: Int,
    val totalWatchDuration: Int,
)
