/*
 * Immutable record of one withdrawal order's state; times are kept as strings, and only
 * completeTime and cancelTime may be null.
 */
package com.dradenor.drama.bean.res

import kotlinx.serialization.Serializable

@Serializable
data class WithdrawOrderStatusBean (
    val id: Long = 0,
    val userId: Long = 0,
    val withdrawType: Int = 0,
    val amount: Double = 0.0,
    val tierConfigId: Int = 0,
    val transactionNo: String="",
    val transactionNoThird: String="",
    val status: Int = 0,
    val requestTime: String="",
    val completeTime: String?=null,
    val cancelTime: String?=null,
    val failReason: String="",
)
