/*
 * Immutable, Serializable value of three integer settings, each defaulting to zero.
 */
package com.dradenor.drama.bean.res

import java.io.Serializable

@kotlinx.serialization.Serializable
data class WithdrawRetentionInfoBean(
    val prdType: Int = 0,
    val increasePercent: Int = 0,
    val intervalMinutes: Int = 0,
) : Serializable
