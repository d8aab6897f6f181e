package com.dradenor.drama.bean.res

import kotlinx.serialization.Serializable

/**
 * 定时奖励物料信息
 */
@Serializable
data class TaskTimeSlotItemBean(
    val index:Int = 0,
    val taskId: Long = 0,
    val reward: Double = 0.00,
    val status: String? = null,
    val rewardType: String? = null,
    val extraMultiplier: Int = 0,
) {
    /** The slot can be claimed now ("CAN_CLAIM"). */
    val isClaimable: Boolean get() = status == "CAN_CLAIM"

    /** The slot was claimed ("CLAIMED"). */
    val isClaimed: Boolean get() = status == "CLAIMED"

    /** The slot shows its "奖励+N%" bubble when it carries an extra multiplier. */
    val isTimedEarnBubbleVisible: Boolean get() = extraMultiplier > 0
}
