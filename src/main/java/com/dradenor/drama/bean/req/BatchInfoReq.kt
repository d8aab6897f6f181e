package com.dradenor.drama.bean.req

import kotlinx.serialization.Serializable

/**
 * Drama ids whose info is asked for.
 */
@Serializable
data class BatchInfoReq(
    val shortplayIds: ArrayList<Long>,
)
