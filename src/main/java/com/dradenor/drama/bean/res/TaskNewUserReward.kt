package com.dradenor.drama.bean.res

/**
 * 新用户任务奖励
 * @property redpacket Double
 * @property coin Int
 */
data class TaskNewUserReward(
    val redpacket: Double,
    val coin : Int,
)
