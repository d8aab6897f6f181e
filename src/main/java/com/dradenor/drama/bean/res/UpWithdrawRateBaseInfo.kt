/*
 * Holds two withdrawal amounts, serializable by both kotlinx.serialization and Java serialization;
 * absent values default to zero.
 */
package com.dradenor.drama.bean.res

import java.io.Serializable

@kotlinx.serialization.Serializable
data class UpWithdrawRateBaseInfo(
    //金币提现总额
    val amount: Double = 0.0,

    //有效盈亏平衡金额
    val breakEvenAmount: Double = 0.0
) : Serializable
