package com.dradenor.drama.bean.res

import kotlinx.serialization.Serializable

/**
 * 时段领取
 */
@Serializable
data class TaskTimeSlotBean(
    val taskId: Long = 0L,
    val claimedCount: Int = 0,
    val totalCount: Int = 0,
    val slots: List<TaskTimeSlotItemBean>? = null,
    val refreshTime: String? = null,
    val countdown: Long = 0L
)
