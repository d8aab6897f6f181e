package com.dradenor.drama.bean.res

import kotlinx.serialization.Serializable

/**
 * A watch-duration section of the task center: its task and slots.
 */
@Serializable
data class TaskDurationSlotsBean(
    val taskId: Long = 0L,
    val slots: List<TaskDurationSlotBean>? = null,
    val totalReward: Double = 0.0,
)
