package com.dradenor.drama.ui.newuser.model

/** What the new-user red packet page shows: the balance and the incomes of today and yesterday, as display text. */
data class NewUserRedPacketPageVo(
    val currentBalance: String,
    val todayIncome: String,
    val yesterdayIncome: String,
)
