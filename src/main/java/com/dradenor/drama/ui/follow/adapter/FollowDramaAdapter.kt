package com.dradenor.drama.ui.follow.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dradenor.drama.bean.res.DramaInfoRes
import com.dradenor.drama.databinding.ItemFollowDramaBinding
import com.dradenor.drama.restrictedvideo.play.RestrictedUserVideoPlayActivity
import com.dradenor.drama.ui.play.DramaPlayActivity
import com.yangui.qiflfkklucky.R
import unnamed.clickWithThrottle
import unnamed.loadImage

/** Dramas as cover cards (favorites, discover); a tap gives the drama to [onItemClick]. */
class FollowDramaAdapter : ListAdapter<DramaInfoRes, FollowDramaAdapter.VH>(DIFF) {

    var onItemClick: ((DramaInfoRes) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VH(ItemFollowDramaBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = getItem(position)
        with(holder.binding) {
            tvTitle.text = item.shortplay.title
            // For example, a drama of 80 episodes watched to episode 3 shows "看到第3集 · 全80集".
            tvEpisode.text = item.history?.let { "看到第${it.episodeIndex}集 · 全${item.shortplay.total}集" }
                ?: "全${item.shortplay.total}集"
            loadImage(item.shortplay.coverImage, ivCover, R.color.home_text_gray)
        }
    }

    inner class VH(val binding: ItemFollowDramaBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.clickWithThrottle {
                val pos = bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) onItemClick?.invoke(getItem(pos))
            }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<DramaInfoRes>() {
            override fun areItemsTheSame(oldItem: DramaInfoRes, newItem: DramaInfoRes) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: DramaInfoRes, newItem: DramaInfoRes) = oldItem == newItem
        }
    }
}

/** Calls [action] each time a scroll brings the end of the list into view. */
fun RecyclerView.onReachEnd(action: () -> Unit) = addOnScrollListener(object : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy > 0 && !recyclerView.canScrollVertically(1)) action()
    }
})

/** Opens a tapped drama of a list (the profile's history, 剧场, 发现, 收藏). */
fun Fragment.openDrama(item: DramaInfoRes) {
    // Feed videos open the restricted player with their URL; other dramas open the regular
    // player at the last watched episode, or at episode 1 when there is no history.
    if (item.isShortVideo) {
        RestrictedUserVideoPlayActivity.launch(
            requireContext(),
            item.shortplay.videoUrl,
            item.dramaId
        )
    } else {
        DramaPlayActivity.launchDramaPlay(
            requireActivity(),
            item.dramaId,
            item.history?.episodeIndex ?: 1
        )
    }
}
