package com.dradenor.drama.bean.res

import kotlinx.serialization.Serializable

/**
 * The floating bubbles of the task center.
 */
@Serializable
data class TaskBubbleBean(
    val taskId: Long = 0L,
    val list: List<TaskBubbleItemBean>? = null,
)
