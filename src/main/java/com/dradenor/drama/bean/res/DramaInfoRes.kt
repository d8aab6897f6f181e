package com.dradenor.drama.bean.res

import kotlinx.serialization.Serializable

/**
 * One drama, with the user's like and favorite state.
 */
@Serializable
data class DramaInfoRes(
    val id: Long = 0L,
    val title: String = "",
    val coverImage: String = "",
    val total: Int = 0,
    val isLike: Boolean = false,
    val isFavorite: Boolean = false,
    val isShortVideo: Boolean = false,
) : java.io.Serializable
