package com.dradenor.drama.bean.res

import kotlinx.serialization.Serializable

/**
 * Balances after an advance sign-in.
 */
@Serializable
data class AdvanceSigninBean(
    val redpacketBalance: Double = 0.0,
    val wechatBalance: Double = 0.0,
    val coinBalance: Double = 0.0,
)
