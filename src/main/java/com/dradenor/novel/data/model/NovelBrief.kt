/*
 * Serializable summary of one novel; every field has a default, so absent keys decode to empty or
 * zero values.
 */
package com.dradenor.novel.data.model

import kotlinx.serialization.Serializable

@Serializable
data class NovelBrief(
    val id: String = "",
    val title: String = "",
    val author: String = "",
    val intro: String = "",
    val chapters: Int = 0,
    val cover: String = "",
)
