package com.dradenor.drama.bean.res

import kotlinx.serialization.Serializable

/**
 * Answer of a like / cancel-like.
 */
@Serializable
data class LikeDrama(
    val dramaId: Long = 0L,
)
