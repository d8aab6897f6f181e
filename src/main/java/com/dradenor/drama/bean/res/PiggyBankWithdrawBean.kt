package com.dradenor.drama.bean.res

import kotlinx.serialization.Serializable

/**
 * Answer of /api/financial/piggybankwithdraw: whether a deposit can be claimed, and its detail.
 */
@Serializable
data class PiggyBankWithdrawBean(
    val claimable: Boolean = false,
    val detail: PiggyBankWithdrawDetailBean? = null,
)
