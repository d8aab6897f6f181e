package com.dradenor.drama.bean.req

import kotlinx.serialization.Serializable

/**
 * One drama id.
 */
@Serializable
data class DramaIdReq(
    val dramaId: Long,
)
