/*
 * Serializable title, type and content triple, each defaulting to an empty string.
 */
package com.dradenor.novel.data.model

import kotlinx.serialization.Serializable

@Serializable
data class KeySetting(
    val title: String = "",
    val type: String = "",
    val content: String = "",
)
