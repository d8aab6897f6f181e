package com.dradenor.drama.bean.req

import kotlinx.serialization.Serializable

/**
 * Advance sign-in: which reward the broken streak is restored with.
 */
@Serializable
data class AdvanceSigninReq(
    val signType: Int,
)
