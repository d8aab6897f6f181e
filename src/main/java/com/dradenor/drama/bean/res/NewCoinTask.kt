package com.dradenor.drama.bean.res

import kotlinx.serialization.Serializable

/**
 * The next round of the coin-progress task returned by a submit.
 */
@Serializable
data class NewCoinTask(
    val taskId: Long = 0L,
    val userTaskId: Long = 0L,
    val coin: Int = 0,
)
