package com.dradenor.drama.bean.res

import kotlinx.serialization.Serializable

/**
 * 签到每日项
 */
@Serializable
data class TaskSignInDayBean(
    val dayOffset: Int = 0,
    val signed: Boolean = false,
    val canSign: Boolean = false,
    val condition: TaskSignInConditionBean? = null,
    val reward: Double? = null
)
