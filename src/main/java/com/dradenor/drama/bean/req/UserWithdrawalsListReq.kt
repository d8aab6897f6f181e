package com.dradenor.drama.bean.req

/**
 * A request built with no arguments asks for page 0 with ten items.
 */
data class UserWithdrawalsListReq(
    val page: Int = 0,
    val pageSize: Int = 10,
)
