package com.dradenor.drama.bean.res

import kotlinx.serialization.Serializable

/**
 * The WeChat transfer confirm parameters of a withdraw.
 */
@Serializable
data class WxPayResponse(
    val mchid: String? = null,
    val mchId: String? = null,
    val appId: String? = null,
    val packageInfo: String? = null,
)
