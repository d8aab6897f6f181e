/*
 * Binds drama rows with their title, cover and last episode, and isManageMode decides what a tap
 * does. In manage mode the selection lives in selectedIds: each tap flips one id, rebinds that row
 * and reports the new counts. Otherwise taps and long presses go to the listener properties. When
 * a new list is submitted, rows are matched by id.
 */
package com.dradenor.drama.ui.profile.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dradenor.drama.bean.res.DramaInfoRes
import com.dradenor.drama.databinding.ItemProfileHistoryBinding
import com.yangui.qiflfkklucky.R
import unnamed.loadImage

/**
 * The profile list grid. In manage mode a tap toggles the row's id in [selectedIds] and reports
 * (selected, selectable) counts; otherwise it opens the drama.
 */
class ProfileHistoryAdapter : ListAdapter<DramaInfoRes, ProfileHistoryAdapter.VH>(Diff) {
    var isManageMode = false
        set(value) {
            field = value
            // Leaving manage mode drops the selection, so going back into it starts with nothing
            // selected.
            if (!value) selectedIds.clear()
            // Every row is rebound, because each row shows or hides its select mark from this
            // flag.
            notifyItemRangeChanged(0, itemCount)
        }
    val selectedIds = linkedSetOf<Long>()
    var onItemActionListener: ((DramaInfoRes, Int) -> Unit)? = null
    var onHistoryItemClickListener: ((DramaInfoRes, Int) -> Unit)? = null
    var onSelectionChanged: ((Int, Int) -> Unit)? = null

    class VH(val binding: ItemProfileHistoryBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VH(ItemProfileHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = getItem(position)
        val binding = holder.binding
        binding.tvTitle.text = item.shortplay.title
        loadImage(item.shortplay.coverImage, binding.ivCover, R.drawable.profile_cover_placeholder)
        /**
         * A row without history shows episode 1.
         */
        binding.tvEpisode.text = binding.root.context.getString(
            R.string.profile_history_episode, item.history?.episodeIndex ?: 1
        )
        binding.ivSelect.isVisible = isManageMode
        binding.ivSelect.isSelected = item.id in selectedIds
        binding.root.setOnClickListener {
            // The position is read at click time instead of being captured at bind, because a diff
            // can move the row after it was bound.
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            val clicked = getItem(pos)
            if (isManageMode) {
                // remove returns false when the id was absent, so this one line flips it: a
                // selected id 7 becomes unselected, and an unselected one becomes selected.
                if (!selectedIds.remove(clicked.id)) selectedIds.add(clicked.id)
                notifyItemChanged(pos)
                notifySelectionChanged()
            } else {
                onHistoryItemClickListener?.invoke(clicked, pos)
            }
        }
        binding.root.setOnLongClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) onItemActionListener?.invoke(getItem(pos), pos)
            // The long press counts as handled only when a listener is set.
            onItemActionListener != null
        }
    }

    fun notifySelectionChanged() {
        // Reports (selected, rows in the current list); for example, 2 ticked out of 10 rows gives
        // (2, 10).
        onSelectionChanged?.invoke(selectedIds.size, currentList.size)
    }

    private object Diff : DiffUtil.ItemCallback<DramaInfoRes>() {
        override fun areItemsTheSame(oldItem: DramaInfoRes, newItem: DramaInfoRes) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: DramaInfoRes, newItem: DramaInfoRes) = oldItem == newItem
    }
}
