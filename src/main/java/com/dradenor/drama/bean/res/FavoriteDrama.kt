package com.dradenor.drama.bean.res

import kotlinx.serialization.Serializable

/**
 * Answer of a favorite / cancel-favorite.
 */
@Serializable
data class FavoriteDrama(
    val dramaId: Long = 0L,
)
