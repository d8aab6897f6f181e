package com.dradenor.drama.bean.res

import kotlinx.serialization.Serializable

/**
 * 签到阶段领取
 */
@Serializable
data class TaskSignInBean(
    val taskId: Long = 0L,
    val cycleStartDay: Int = 1,
    val consecutiveDays: Int = 0,
    val totalSigninDays: Int = 0,
    val nextWithdrawDays: Int? = null,
    val nextWithdrawAmount: Double? = null,
    val breakSignin: Boolean = false,
    val breakSigninRedpacketAmount: Double? = null,
    val breakSigninCoinAmount: Double? = null,
    val breakSigninRedpacketEnough: Boolean? = null,
    val breakSigninCoinEnough: Boolean? = null,
    val days: List<TaskSignInDayBean>? = null,
    val finishNewUserTask: Boolean? = null
)
