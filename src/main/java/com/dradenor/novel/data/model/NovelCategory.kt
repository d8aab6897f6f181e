/*
 * Serializable category that groups novel summaries; omitted fields fall back to empty defaults.
 */
package com.dradenor.novel.data.model

import kotlinx.serialization.Serializable

@Serializable
data class NovelCategory(
    val id: String = "",
    val name: String = "",
    val desc: String = "",
    val novels: List<NovelBrief> = emptyList(),
)
