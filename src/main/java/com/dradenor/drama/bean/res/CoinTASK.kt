package com.dradenor.drama.bean.res

import kotlinx.serialization.Serializable

/**
 * The follow-up coin task offered with a reward (watch an ad for more coins).
 */
@Serializable
data class CoinTASK(
    val taskId: Long = 0L,
    val userTaskId: Long = 0L,
    val reward: Double = 0.0,
)
