/*
 * Top-level serializable catalog holding the categories; an absent list decodes as empty.
 */
package com.dradenor.novel.data.model

import kotlinx.serialization.Serializable

@Serializable
data class NovelCatalog(
    val categories: List<NovelCategory> = emptyList(),
)
