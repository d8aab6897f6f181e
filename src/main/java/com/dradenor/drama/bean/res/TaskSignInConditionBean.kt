package com.dradenor.drama.bean.res

import kotlinx.serialization.Serializable

/**
 * What a sign-in day asks for before it can be signed.
 */
@Serializable
data class TaskSignInConditionBean(
    val adCount: Int? = null,
)
