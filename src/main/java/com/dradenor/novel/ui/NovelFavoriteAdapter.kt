/*
 * Binds favorites to list rows. On each bind, AnalyticsParams.buildRow builds a fresh row that
 * replaces whatever the holder's LinearLayout held before. Click and delete callbacks read the
 * holder's favorite when the click happens, not when the row is built. A recycled holder therefore
 * acts on the card it was last bound to.
 */
package com.dradenor.novel.ui

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import unnamed.AnalyticsParams
import unnamed.RowItem
import unnamed.ViewClickUtils

class NovelFavoriteAdapter(
	private val cards: List<NovelFavorite>,
	private val onRead: (NovelFavorite) -> Unit,
	private val onRemove: (NovelFavorite) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	override fun getItemCount() = cards.size

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// This cast holds because onCreateViewHolder only ever creates FavAdapterHolder.
		val vh = holder as FavAdapterHolder

		val card = cards[position]
		vh.favorite = card

		// Build UI
		val categoryColor = ContextCompat.getColor(
			vh.context,
			ViewClickUtils.categoryColor(card.categoryId)
		)

		val row = AnalyticsParams.buildRow(
			vh.context,
			RowItem(
				type = 2,
				categoryColor = categoryColor,
				title = card.title,
				subtitle = card.author,
				date = "",
				status = card.cover
			),
			onDelete = { vh.favorite?.let { vh.onRemove(it) } },
			onClick = { vh.favorite?.let { vh.onRead(it) } }
		)
		// Set after buildRow, replacing any click listener buildRow put on the row itself.
		// A holder without a favorite ignores the click.
		row.setOnClickListener { vh.favorite?.let { vh.onRead(it) } }

		val container = vh.itemView as LinearLayout
		// Clearing first keeps a rebound holder from stacking old rows under the new one.
		container.removeAllViews()
		container.addView(row)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
		FavAdapterHolder(parent.context, onRead, onRemove)
}
