/*
 * Opens the reader for a tapped favorite, passing -1 and its id, then closes the dialog.
 */
package com.dradenor.novel.ui

import com.dradenor.novel.NovelReaderActivity

class CardOpenListener(private val dialog: NovelFavoritesDialog) : (NovelFavorite) -> Unit {
	override fun invoke(card: NovelFavorite) {
		NovelReaderActivity.openNovelReader(
			dialog.context,
			-1,
			card.id
		)
		dialog.dismiss()
	}
}
