/*
 * Holds a user's red packet, WeChat and coin balances plus a red packet tier amount; each defaults
 * to zero when absent.
 */
package com.dradenor.drama.bean.res

import kotlinx.serialization.Serializable

@Serializable
data class UserAccountBean(
    val redpacketBalance: Double = 0.00,
    val wechatBalance: Double = 0.00,
    val coinBalance: Double = 0.00,
    val redpacketTierAmount: Double = 0.00,
)
