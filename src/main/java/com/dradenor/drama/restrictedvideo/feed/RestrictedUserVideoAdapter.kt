/*
 * Diffs the feed's items by id and gives each holder a RestrictedVideoPlayerUnit that is built
 * once over its video view and the shared controller. Click handlers look up the item at the
 * holder's current adapter position, so they read whatever item the recycled holder shows now.
 * Binding redraws the like and collect state every time, but it loads a video only when the unit
 * holds a different one. The page owner sets the callbacks before items are bound.
 */
package com.dradenor.drama.restrictedvideo.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dradenor.drama.bean.res.DramaInfoRes
import com.dradenor.drama.databinding.ItemRestrictedUserVideoBinding
import com.dradenor.drama.restrictedvideo.core.VideoPlaybackController
import com.yangui.qiflfkklucky.R
import unnamed.RestrictedVideoPlayerUnit

/** The feed's pages: one video each, with its own player unit reporting to the controller. */
class RestrictedUserVideoAdapter(private val controller: VideoPlaybackController) :
    ListAdapter<DramaInfoRes, RestrictedUserVideoAdapter.ViewHolder>(Diff) {

    /** (id, liked now) */
    var onFollowClick: ((Long, Boolean) -> Unit)? = null
    /** (id, favorite now) */
    var onCollectClick: ((Long, Boolean) -> Unit)? = null
    /**
     * Takes no item; the caller works out which page was long-pressed.
     */
    var onLongClick: (() -> Unit)? = null
    var onPlayClick: (() -> Unit)? = null

    class ViewHolder(val binding: ItemRestrictedUserVideoBinding, controller: VideoPlaybackController) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The unit stays with its holder across recycling, so one player serves every item the
         * holder shows in turn.
         */
        val playerUnit = RestrictedVideoPlayerUnit(binding.videoView, controller)
        val player get() = playerUnit
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemRestrictedUserVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = ViewHolder(binding, controller)
        // Returning true consumes the long press, so no click fires after it.
        binding.root.setOnLongClickListener {
            onLongClick?.invoke()
            true
        }
        binding.root.setOnClickListener {
            onPlayClick?.invoke()
            // The icon is set from the player's state after onPlayClick has run, so it matches
            // only if the callback changes playback right away.
            binding.ivPlay.visibility = if (holder.player.isPlaying()) View.GONE else View.VISIBLE
        }
        binding.llLike.setOnClickListener {
            // While an item is being removed, bindingAdapterPosition is -1; getOrNull then returns
            // null and the tap is dropped.
            val item = currentList.getOrNull(holder.bindingAdapterPosition) ?: return@setOnClickListener
            onFollowClick?.invoke(item.id, item.isLike)
        }
        binding.llCollect.setOnClickListener {
            val item = currentList.getOrNull(holder.bindingAdapterPosition) ?: return@setOnClickListener
            onCollectClick?.invoke(item.id, item.isFavorite)
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        val binding = holder.binding
        binding.ivLike.setImageResource(if (item.isLike) R.mipmap.icon_video_prize_red else R.mipmap.icon_video_prize)
        binding.tvLikeCount.text = "${item.likeCount}"
        binding.ivCollect.setImageResource(if (item.isFavorite) R.mipmap.icon_video_collect else R.mipmap.icon_video_uncollect)
        // Rebinding the same item, for example after update, leaves its player and playback
        // untouched; only a new id reloads.
        if (holder.playerUnit.currentVideo != item.id) {
            holder.playerUnit.load(item.id, item.shortplay.videoUrl)
        }
    }

    /**
     * Applies the server's answer to the item of [id] and redraws its page, as the player keeps its info.
     * The payload keeps the page's holder (and its player) instead of binding a new one.
     */
    fun update(id: Long, change: DramaInfoRes.() -> Unit) {
        val index = currentList.indexOfFirst { it.id == id }
        // The item is changed in place. A later diff would then compare the object with itself and
        // see no change, so notifyItemChanged is what redraws the page.
        getItem(index).change()
        notifyItemChanged(index, id)
    }

    private object Diff : DiffUtil.ItemCallback<DramaInfoRes>() {
        /**
         * Items match by id; their contents match by equals.
         */
        override fun areItemsTheSame(oldItem: DramaInfoRes, newItem: DramaInfoRes) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: DramaInfoRes, newItem: DramaInfoRes) = oldItem == newItem
    }
}
