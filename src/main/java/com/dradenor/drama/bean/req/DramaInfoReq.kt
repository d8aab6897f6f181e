package com.dradenor.drama.bean.req

import kotlinx.serialization.Serializable

/**
 * Drama info query with the content source.
 */
@Serializable
data class DramaInfoReq(
    val dramaId: Long,
    val source: String,
)
