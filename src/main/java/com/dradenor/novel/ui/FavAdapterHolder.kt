/*
 * Holds one favorite row: a bare LinearLayout that the adapter refills on each bind, plus the
 * callbacks and the favorite currently bound.
 */
package com.dradenor.novel.ui

import android.content.Context
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

class FavAdapterHolder(
	val context: Context,
	val onRead: (NovelFavorite) -> Unit,
	val onRemove: (NovelFavorite) -> Unit
) : RecyclerView.ViewHolder(
	LinearLayout(context)
) {
	var favorite: NovelFavorite? = null
}
