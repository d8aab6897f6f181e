package com.dradenor.drama.bean.req

import kotlinx.serialization.Serializable

/**
 * One watch-history record.
 */
@Serializable
data class AddHistoryReq(
    val dramaId: Long,
    val episode: Int,
    val groupId: Long,
    val duration: Long,
    val isFinished: Boolean,
)
