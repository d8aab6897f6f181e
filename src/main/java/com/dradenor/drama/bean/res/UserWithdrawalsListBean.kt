/*
 * Holds one page of withdrawal records with paging counts and a withdrawn total.
 */
package com.dradenor.drama.bean.res

import kotlinx.serialization.Serializable

/**
 * A missing list decodes as null, not empty.
 */
@Serializable
data class UserWithdrawalsListBean(
    val total: Int = 0,
    val current: Int = 0,
    val pages: Int = 0,
    val list: List<UserWithdrawalItemBean>? = null,
    val totalWithdrawAmount: Double = 0.0,
)
