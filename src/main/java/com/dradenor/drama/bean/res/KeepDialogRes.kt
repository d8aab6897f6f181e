package com.dradenor.drama.bean.res

import kotlinx.serialization.Serializable

/**
 * What the retain-on-exit dialog shows.
 */
@Serializable
data class KeepDialogRes(
    val dialogType: Int = 0,
    val signinRemainingWatchTime: Int = 0,
    val signinReward: Double = 0.0,
    val timedReward: Double = 0.0,
    val upcomingRewardAmount: Double = 0.0,
) : java.io.Serializable
