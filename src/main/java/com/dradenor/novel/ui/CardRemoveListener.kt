/*
 * Removes a tapped favorite from the stored list, refreshes the adapter, tells the dialog, and
 * shows the empty-state text when no rows remain.
 */
package com.dradenor.novel.ui

import android.view.View
import android.widget.TextView
import kotlin.jvm.internal.Ref

class CardRemoveListener(private val dialog: NovelFavoritesDialog, private val adapterRef: Ref.ObjectRef<NovelFavoriteAdapter>, private val emptyState: TextView) : (NovelFavorite) -> Unit {
	override fun invoke(card: NovelFavorite) {
		val novelId = card.id
		val prefs = NovelFavoriteStore.getPreferences(dialog.context)
		val updated = NovelFavoriteStore.loadFavorites(prefs)
			.filter { cardItem -> cardItem.id != novelId }
		NovelFavoriteStore.saveFavorites(prefs, updated)
		adapterRef.element.notifyDataSetChanged()
		dialog.onRemoved()
		emptyState.visibility = if (adapterRef.element.itemCount == 0) View.VISIBLE else View.GONE
	}
}
