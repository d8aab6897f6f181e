/*
 * Shows drama search results as a RecyclerView list. Submitted lists are diffed through
 * diffCallback. Each row shows the title, a "type·total集" label and the cover image. Each VH
 * reports throttled taps through onItemClick, passing the item and its current position.
 */
package com.dradenor.drama.ui.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.djx.model.DJXDrama
import com.dradenor.drama.databinding.ItemSearchListBinding
import com.yangui.qiflfkklucky.R
import unnamed.clickWithThrottle
import unnamed.loadImage
import unnamed.loadImage

/**
 * 剧集搜索列表适配器
 * 
 * 使用 DiffUtil 对比列表项。
 */
class SearchDramaAdapter : ListAdapter<DJXDrama, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Set by the owner of the list; while it is null, taps do nothing.
     */
    var onItemClick: ((DJXDrama, Int) -> Unit)? = null
    
    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<DJXDrama>() {
            // Rows are matched by id, so a drama whose other fields change keeps its row and is
            // only rebound.
            override fun areItemsTheSame(oldItem: DJXDrama, newItem: DJXDrama): Boolean =
                oldItem.id == newItem.id
            
            // Any difference reported by equals causes the matched row to be rebound.
            override fun areContentsTheSame(oldItem: DJXDrama, newItem: DJXDrama): Boolean =
                oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemSearchListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as VH
        val item = getItem(position)
        with(vh.binding) {
            tvTitle.text = item.title
            // For example, type "Romance" with total 80 shows "Romance·80集".
            tvDramaTypeCount.text = "${item.type}·${item.total}集"
            loadImage(item.coverImage, ivCover, R.color.color_gray)
        }
    }

    /**
     * Declared inner so the click listener can reach onItemClick and getItem. The listener is
     * attached once here rather than on every bind.
     */
    inner class VH(val binding: ItemSearchListBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.clickWithThrottle {
                // The position is read at click time, so a row moved by a diff reports its current
                // item. NO_POSITION, seen while a row is being removed, is skipped so getItem is
                // never called with it.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) onItemClick?.invoke(getItem(position), position)
            }
        }
    }
}
