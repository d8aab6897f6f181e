/*
 * Serializable body setting a preferred channel and categories, sending 0 and an empty list by
 * default.
 */
package com.dradenor.drama.bean.req

import kotlinx.serialization.Serializable

@Serializable
data class SetUserPreferenceReq(
    var preferenceChannel: Int = 0,
    var preferenceCategories: List<Int> = emptyList()
)
