package com.dradenor.drama.bean.req

import kotlinx.serialization.Serializable

/** A WeChat pay pre-order as the server signs it; WxUtils.wxPay copies it into a PayReq. */
@Serializable
data class PreOrderBean(
    val appid: String,
    val prepayid: String,
    val noncestr: String,
    val timestamp: String,
    val `package`: String,
    val sign: String,
    val partnerid: String,
)
