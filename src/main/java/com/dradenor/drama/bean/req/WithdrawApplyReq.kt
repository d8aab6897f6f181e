/*
 * Serializable body applying for a withdrawal with a withdrawal type and the total watch duration.
 */
package com.dradenor.drama.bean.req

import kotlinx.serialization.Serializable

@Serializable
data class WithdrawApplyReq(
    val withdrawType: Int,
    val totalWatchDuration: Int,
)
