package com.dradenor.drama.ui.newuser.model

/** The new-user red packet page as an answer: code 0 with data is a success, anything else carries message. */
data class NewUserRedPacketPageResponse(
    val code: Int,
    val message: String,
    val data: NewUserRedPacketPageVo?,
)
