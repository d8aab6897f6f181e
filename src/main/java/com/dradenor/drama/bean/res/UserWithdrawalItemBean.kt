/*
 * Describes one withdrawal request: its amount, type, status, transaction numbers and request,
 * completion or cancel times.
 */
package com.dradenor.drama.bean.res

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so missing keys still decode: completeTime and cancelTime stay null,
 * while the other strings become empty.
 */
@Serializable
data class UserWithdrawalItemBean(
    val id: Long = 0L,
    val userId: Long = 0L,
    val withdrawType: Int = 0,
    val amount: Double = 0.0,
    val tierConfigId: Int = 0,
    val transactionNo: String = "",
    val transactionNoThird: String = "",
    val status: Int = 0,
    val requestTime: String = "",
    val completeTime: String? = null,
    val cancelTime: String? = null,
    val failReason: String = "",
)
