package com.dradenor.drama.bean.req

/**
 * The common request wrapper: the endpoint's own request bean and the time the request was built.
 */
data class BaseReq(
    val businessParams: Any?,
    val requestTime: Long = System.currentTimeMillis(),
)
