/*
 * Serializable chapter record; defaults let decoding succeed when keys are absent.
 */
package com.dradenor.novel.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * highlightType reads the snake_case highlight_type key.
 */
@Serializable
data class Chapter(
    val title: String = "",
    val content: String = "",
    val highlight: String? = null,
    @SerialName("highlight_type")
    val highlightType: String? = null,
)
