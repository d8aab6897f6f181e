/*
 * Full-screen dialog listing the saved glance cards from GlanceFavoritesStore. Each refresh loads
 * the cards, shows the empty text when there are none, and installs a new adapter whose rows are
 * built by AnalyticsParams.buildRow. Deleting a row rewrites the store without that card,
 * refreshes the list and calls onChanged. Tapping a row opens the reader at the card's
 * chapterIndex and closes the dialog.
 */
package com.dradenor.novel.ui.glance

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dradenor.drama.databinding.DialogNovelFavoritesBinding
import com.dradenor.novel.NovelReaderActivity
import com.yangui.qiflfkklucky.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.AnalyticsParams
import unnamed.RowItem
import unnamed.ViewClickUtils

/** The saved glance cards, newest first: open one in the reader, or remove it (then onChanged runs). */
class FavoritesDialog(context: Context, private val onChanged: () -> Unit) :
    Dialog(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar) {

    private lateinit var binding: DialogNovelFavoritesBinding
    /**
     * Formats each card's favoriteTimestamp as year-month-day in the device's default locale.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogNovelFavoritesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvTitle.setText(R.string.novel_mine_favorites)
        binding.btnClose.setOnClickListener { dismiss() }
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        refresh()
    }

    private fun refresh() {
        val prefs = GlanceFavoritesStore.getFavoritesPreferences(context)
        val cards = GlanceFavoritesStore.loadCards(prefs)
        binding.tvEmpty.visibility = if (cards.isEmpty()) View.VISIBLE else View.GONE
        binding.recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = cards.size
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(FrameLayout(parent.context)) {}

            // A new row is built on every bind and replaces the holder's previous child, so a
            // recycled holder never shows an old row.
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val card = cards[position]
                // Deleting reloads the store instead of using the captured list, then drops every
                // card whose dedupKey matches. Duplicates of the same excerpt go together, and
                // cards saved in the meantime are kept. The list is then rebuilt through refresh
                // rather than updated in place.
                val row = AnalyticsParams.buildRow(
                    context,
                    RowItem(
                        type = 1,
                        categoryColor = ContextCompat.getColor(context, ViewClickUtils.categoryColor(card.categoryId)),
                        title = card.content,
                        subtitle = "${card.novelTitle} · ${card.title}",
                        date = dateFormat.format(Date(card.favoriteTimestamp)),
                        status = context.getString(if (card.type == "setting") R.string.novel_glance_setting else R.string.novel_glance_bridge)
                    ),
                    onDelete = {
                        GlanceFavoritesStore.saveCards(prefs, GlanceFavoritesStore.loadCards(prefs).filter { it.dedupKey() != card.dedupKey() })
                        refresh()
                        onChanged()
                    },
                    onClick = {
                        NovelReaderActivity.openNovelReader(context, card.chapterIndex, card.novelId)
                        dismiss()
                    }
                )
                (holder.itemView as FrameLayout).apply { removeAllViews(); addView(row) }
            }
        }
    }
}
