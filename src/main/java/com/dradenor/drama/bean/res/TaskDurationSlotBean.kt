/*
 * Serializable data holder pairing a round and seconds with a reward; defaults make every key
 * optional when decoding.
 */
package com.dradenor.drama.bean.res

import kotlinx.serialization.Serializable

@Serializable
data class TaskDurationSlotBean(
    val round: Int = 0,
    val seconds: Int = 0,
    val reward: Double = 0.0,
    val status: String? = null,
    val extraMultiplier: Int = 0,
) {

}
