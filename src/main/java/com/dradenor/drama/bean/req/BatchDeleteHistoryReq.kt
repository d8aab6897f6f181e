package com.dradenor.drama.bean.req

import kotlinx.serialization.Serializable

/**
 * Drama ids for the batch cancel / delete calls.
 */
@Serializable
data class BatchDeleteHistoryReq(
    val shortplayIds: List<Long>,
)
