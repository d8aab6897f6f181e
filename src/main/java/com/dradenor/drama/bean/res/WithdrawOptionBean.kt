/*
 * Immutable value for one withdrawal option; every field has a default, so an instance can be
 * built without arguments.
 */
package com.dradenor.drama.bean.res

import kotlinx.serialization.Serializable

@Serializable
data class WithdrawOptionBean(
    val tierConfigId: Int = 0,
    val amount: Double = 0.0,
    val signinDays: Int? = null,
    val rate: Int? = null,
    val seconds: Int? = null,
    val status: Int = 0,
    val desc: String? = null,
    val tag: String? = "",
    val actualAmount: Double = 0.0,
    // A withdraw still waiting for the user's WeChat confirm carries its order and the confirm parameters.
    val transactionNo: String = "",
    val appId: String? = null,
    val packageInfo: String? = null,
    val mchId: String? = null,
)
