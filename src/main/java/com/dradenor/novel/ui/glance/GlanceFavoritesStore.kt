/*
 * Keeps a list of GlanceCard values as one JSON string under the "cards" key in a private
 * preferences file; callers get the preferences from getFavoritesPreferences and pass them to
 * loadCards or saveCards.
 */
package com.dradenor.novel.ui.glance

import android.content.Context
import android.content.SharedPreferences
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

object GlanceFavoritesStore {

    /**
     * Stored JSON with extra fields still decodes, because unknown keys are skipped.
     */
    private val json = Json { ignoreUnknownKeys = true }

    fun getFavoritesPreferences(context: Context): SharedPreferences {
        return context.applicationContext.getSharedPreferences("glance_favorites", Context.MODE_PRIVATE)
    }

    fun loadCards(preferences: SharedPreferences): List<GlanceCard> {
        val stored = preferences.getString("cards", null) ?: return emptyList()
        // A decode failure gives an empty list, the same as having nothing stored.
        return runCatching { json.decodeFromString(ListSerializer(GlanceCard.serializer()), stored) }.getOrElse { emptyList() }
    }

    fun saveCards(preferences: SharedPreferences, cards: List<GlanceCard>) {
        preferences.edit()
            .putString("cards", json.encodeToString(ListSerializer(GlanceCard.serializer()), cards))
            .apply()
    }

}
