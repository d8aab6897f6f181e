/*
 * Serializable body for claiming a reward for a task by task id and ecpm.
 */
package com.dradenor.drama.bean.req

import kotlinx.serialization.Serializable

/**
 * Only ecpm and taskId are required; round defaults to -1 rather than null, and isReclaim defaults
 * to false.
 */
@Serializable
data class TaskClaimReq(
    var ecpm: Double,
    var taskId: Long,
    var round: Int? = -1,
    var sourceTaskId: Long? = null,
    var sourceUserTaskId: Long? = null,
    var isReclaim: Boolean = false,
)
