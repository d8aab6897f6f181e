/*
 * Serializable body submitting progress on a task with its ecpm, task id and round.
 */
package com.dradenor.drama.bean.req

import kotlinx.serialization.Serializable

/**
 * userTaskId and round are nullable but must be passed explicitly; multiple defaults to 1.0 and
 * adType to 0.
 */
@Serializable
data class TaskSubmitReq(
    var ecpm: Double,
    var taskId: Long,
    var userTaskId: Long?,
    var round: Int?,
    var onlySmallAmount: Boolean = false,
    var adType: Int = 0,
    var nextEcpm: Double? = null,
    var multiple: Double? = 1.0,
)
