/*
 * Serializable novel that nests KeySetting and Chapter lists, so one decode builds the whole tree.
 */
package com.dradenor.novel.data.model

import kotlinx.serialization.Serializable

/**
 * Absent lists decode as empty.
 */
@Serializable
data class Novel(
    val id: String = "",
    val title: String = "",
    val author: String = "",
    val category: String = "",
    val intro: String = "",
    val cover: String = "",
    val keySettings: List<KeySetting> = emptyList(),
    val chapters: List<Chapter> = emptyList(),
)
