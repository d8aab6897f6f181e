/*
 * Saves and loads favorites through NovelFavoriteStore's shared preferences, and checks that bad
 * stored data loads as an empty list.
 */
package com.dradenor.novel.ui

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NovelFavoriteStoreTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun savedFavoritesLoadBackAndMarkTheNovel() {
        val prefs = NovelFavoriteStore.getPreferences(context)
        assertEquals(emptyList<NovelFavorite>(), NovelFavoriteStore.loadFavorites(prefs))

        NovelFavoriteStore.saveFavorites(prefs, listOf(NovelFavorite("n1", "Book one", author = "A")))

        // Giving the author by name or by position makes equal values, and isFavorite reads the
        // same preferences by novel id.
        assertEquals(listOf(NovelFavorite("n1", "Book one", "A")), NovelFavoriteStore.loadFavorites(prefs))
        assertTrue(NovelFavoriteStore.isFavorite(context, "n1"))
        assertFalse(NovelFavoriteStore.isFavorite(context, "n2"))
    }

    @Test
    fun malformedStoredJsonLoadsAsEmpty() {
        val prefs = NovelFavoriteStore.getPreferences(context)
        // "cards" is the key loadFavorites reads, and an unparsable value there must give an empty
        // list rather than an exception.
        prefs.edit().putString("cards", "{not json").commit()
        assertEquals(emptyList<NovelFavorite>(), NovelFavoriteStore.loadFavorites(prefs))
    }
}
