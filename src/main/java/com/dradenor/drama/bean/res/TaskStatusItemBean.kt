package com.dradenor.drama.bean.res

import kotlinx.serialization.Serializable

/**
 * One task of /api/task/status: its ids, reward and, for the sign-in task, its days.
 */
@Serializable
data class TaskStatusItemBean(
    var taskId: Long = 0L,
    var userTaskId: Long = 0L,
    var coin: Int = 0,
    val reward: Double? = null,
    val circleDuration: Long? = null,
    val days: List<TaskSignInDayBean>? = null,
    val cycleStartDay: Int? = null,
    val consecutiveDays: Int? = null,
    val nextWithdrawDays: Int? = null,
    val nextWithdrawAmount: Double? = null,
)
