/*
 * Stores the favorites list as one JSON string under a single key in private SharedPreferences.
 * Each change reads the whole list, alters it, and writes it back whole. toggle and isFavorite
 * both go through getPreferences and loadFavorites.
 */
package com.dradenor.novel.ui

import android.content.Context
import android.content.SharedPreferences
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

object NovelFavoriteStore {
	private const val PREFS_NAME = "novel_favorites"
	private const val KEY_CARDS = "cards"
	private val json = Json(builderAction = NovelFavoritesJsonConfig)

	fun getPreferences(context: Context): SharedPreferences =
		context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

	fun loadFavorites(preferences: SharedPreferences): List<NovelFavorite> {
		val jsonStr = preferences.getString(KEY_CARDS, null) ?: return emptyList()
		// Malformed or incompatible stored JSON yields an empty list instead of throwing.
		return runCatching {
			json.decodeFromString(ListSerializer(NovelFavorite.serializer()), jsonStr)
		}.getOrElse { emptyList() }
	}

	fun saveFavorites(preferences: SharedPreferences, cards: List<NovelFavorite>) {
		preferences.edit()
			.putString(KEY_CARDS, json.encodeToString(ListSerializer(NovelFavorite.serializer()), cards))
			.apply()
	}

	fun isFavorite(context: Context, novelId: String): Boolean {
		val prefs = getPreferences(context)
		return loadFavorites(prefs).any { it.id == novelId }
	}

	/** Adds the novel first in the list, or removes every entry with its id; returns whether it is now a favorite. */
	fun toggle(context: Context, favorite: NovelFavorite): Boolean {
		val prefs = getPreferences(context)
		val favorites = loadFavorites(prefs)
		val exists = favorites.any { it.id == favorite.id }
		saveFavorites(prefs, if (exists) favorites.filter { it.id != favorite.id } else listOf(favorite) + favorites)
		return !exists
	}
}
