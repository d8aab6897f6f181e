package com.dradenor.novel.ui.glance

import kotlinx.serialization.Serializable

/**
 * One card of the glance deck: a "bridge" card (an excerpt of chapter chapterIndex) or a "setting"
 * card (a key setting of the novel; chapterIndex -1). favoriteTimestamp is set when it is saved.
 */
@Serializable
data class GlanceCard(
    val novelId: String,
    val novelTitle: String,
    val categoryName: String,
    val type: String,
    val title: String,
    val content: String,
    val reason: String,
    val chapterIndex: Int,
    val cover: String = "",
    val categoryId: String = "",
    val favoriteTimestamp: Long = 0L,
) {
    /** Same novel, kind, title and text count as one favorite, whenever they were drawn. */
    fun dedupKey(): String = "$novelId|$type|$title|$content"
}
