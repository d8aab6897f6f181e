/*
 * JSON settings that let decoding skip stored keys NovelFavorite lacks.
 */
package com.dradenor.novel.ui

import kotlinx.serialization.json.JsonBuilder

internal val NovelFavoritesJsonConfig: (JsonBuilder) -> Unit = {
	it.ignoreUnknownKeys = true
}
