package com.dradenor.drama.bean.res

import kotlinx.serialization.Serializable

/**
 * The earn page's task center.
 */
@Serializable
data class TaskCenterBean(
    val signin: TaskSignInBean? = null,
    val timeSlot: TaskTimeSlotBean? = null,
    val durationSlot: TaskDurationSlotsBean? = null,
    val coinDurationSlot: TaskDurationSlotsBean? = null,
    val bubble: TaskBubbleBean? = null,
    val userRewardAccount: UserAccountBean? = null,
    val totalPeoples: Int = 0,
    val withdrawPeoples: Int = 0,
    val withdrawUserAvatars: List<String>? = null,
)
