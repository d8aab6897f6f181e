package com.dradenor.drama.bean.res

import kotlinx.serialization.Serializable

/**
 * One floating reward bubble of the earn page.
 */
@Serializable
data class TaskBubbleItemBean(
    val taskId: Long = 0L,
    val userTaskId: Long = 0L,
    val rewardType: String = "",
    val desc: String? = null,
)
