package com.dradenor.drama.bean.res

/**
 * 签到每日项
 */
data class TaskSignInDayBean(
    val dayOffset: Int = 0,
    val signed: Boolean = false,
    val canSign: Boolean = false,
    val condition: TaskSignInConditionBean? = null,
    val reward: Double? = null
)
