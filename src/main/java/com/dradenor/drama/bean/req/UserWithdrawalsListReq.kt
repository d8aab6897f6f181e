/*
 * Serializable paging body for the withdrawal list, defaulting to page 0 with 10 entries per page.
 */
package com.dradenor.drama.bean.req

import kotlinx.serialization.Serializable

@Serializable
data class UserWithdrawalsListReq(
    val page: Int = 0,
    val pageSize: Int = 10,
)
