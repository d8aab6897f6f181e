package com.dradenor.drama.bean.res

import kotlinx.serialization.Serializable

/**
 * One drama, with the user's like and favorite state.
 */
@Serializable
data class DramaInfoRes(
    val id: Long = 0L,
    val dramaId: Long = 0L,
    var isLike: Boolean = false,
    var isFavorite: Boolean = false,
    var likeCount: Long = 0L,
    val isShortVideo: Boolean = false,
    val shortplay: Shortplay = Shortplay(),
    val history: History? = null,
) : java.io.Serializable {
    /** The drama's media. */
    @Serializable
    data class Shortplay(
        val videoUrl: String = "",
        val shortplayId: Long = 0L,
        val title: String = "",
        val desc: String = "",
        val total: Int = 0,
        val coverImage: String = "",
    ) : java.io.Serializable

    /** Where the user stopped watching. */
    @Serializable
    data class History(val episodeIndex: Int = 1) : java.io.Serializable
}
