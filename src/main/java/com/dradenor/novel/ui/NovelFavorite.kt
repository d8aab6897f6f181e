/*
 * Serializable favorite record where only id and title are required. The other fields default to
 * empty strings.
 */
package com.dradenor.novel.ui

import kotlinx.serialization.Serializable

@Serializable
data class NovelFavorite(
        val id: String,
        val title: String,
        val author: String = "",
        val cover: String = "",
        val categoryId: String = ""
)
