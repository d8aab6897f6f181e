/*
 * Binds the DramaInfoRes rows of the recommend feed: each bind fills title, description, episode
 * count, like and favorite state from the item, then asks the SDK factory for a drama card sized
 * to the screen width, whose view DramaCardLoadCallback later puts into the row. User actions
 * leave through the nullable callback properties, which the click lambdas read at tap time, so an
 * unset one makes the tap a no-op. Like and favorite taps also change the item's fields in place
 * and redraw the row directly instead of submitting a new list.
 */
package com.dradenor.drama.ui.home.recommend

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXElement
import com.bytedance.sdk.djx.params.DJXWidgetDramaCardParams
import com.dradenor.base.base.BaseApplication
import com.dradenor.base.utils.SpUtils
import com.dradenor.drama.bean.res.DramaInfoRes
import com.dradenor.drama.databinding.ItemRecommendDramaBinding
import com.yangui.qiflfkklucky.R
import unnamed.ApiEnvironment
import unnamed.IndexedClickListener
import unnamed.setThrottledClickListener

/**
 * 推荐短剧列表 Adapter
 *
 * 每个 item 是一个 SDK drama card 容器，内嵌 SDK 返回的 View。
 */
class RecommendDramaAdapter : ListAdapter<DramaInfoRes, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    var onRewardClick: ((Int) -> Unit)? = null // 0=金币, 1=红包
    var onAllDramaClick: ((DramaInfoRes.Shortplay) -> Unit)? = null
    /**
     * The Boolean is the state before the tap: true means the item was a favorite and is being
     * unfavorited.
     */
    var onFavoriteChanged: ((Long, Boolean) -> Unit)? = null // id, isFavorite
    /**
     * Also the state before the tap: true means the like is being removed.
     */
    var onLikeChanged: ((Long, Boolean) -> Unit)? = null // id, isLike
    var onDramaAction: ((Boolean, Long) -> Unit)? = null // playing, dramaId
    var onItemClick: ((DramaInfoRes) -> Unit)? = null

    /**
     * SDK drama card 加载完成后回调（position, element）
     */
    var onElementLoaded: ((Int, IDJXElement) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemRecommendDramaBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast cannot fail because onCreateViewHolder creates only this ViewHolder type.
        holder as ViewHolder
        val item = getItem(position)
        val b = holder.binding

        // ====== 剧信息 ======
        b.layoutInfoView.tvTitle.text = item.shortplay.title
        b.layoutInfoView.tvDescription.setContent(item.shortplay.desc)
        b.layoutInfoView.btnAllDrama.text = "全" + item.shortplay.total + "集"
        if (SpUtils.getBoolean("video_feed_restricted_user", false) || ApiEnvironment.defaultConfig.isTest) {
            b.layoutInfoView.llReward.visibility = View.GONE
        }

        // ====== 点赞 UI ======
        if (item.isLike) {
            b.layoutInfoView.ivPrize.setImageResource(R.mipmap.icon_video_prize_red)
        } else {
            b.layoutInfoView.ivPrize.setImageResource(R.mipmap.icon_video_prize)
        }
        b.layoutInfoView.tvLikeCount.text = item.likeCount.toString()

        // ====== 收藏 UI ======
        if (item.isFavorite) {
            b.layoutInfoView.ivCollect.setImageResource(R.mipmap.icon_video_collect)
            b.layoutInfoView.tvCollectCount.text = "已收藏"
        } else {
            b.layoutInfoView.ivCollect.setImageResource(R.mipmap.icon_video_uncollect)
            b.layoutInfoView.tvCollectCount.text = "收藏"
        }

        // ====== 加载 SDK drama card ======
        val widthDp = holder.widthDp
        val params = DJXWidgetDramaCardParams.obtain()
        params.width(widthDp)
        params.hideSoundButton(true)
        params.hideReplayButton(true)
        params.muteDefault(false)
        params.looping(false)
        params.autoPlay(false)
        params.clickListener(IndexedClickListener(holder, 24))
        params.listener(DramaCardListener(item, this, holder))
        // A new load starts on every bind, including a recycled holder's rebind; the callback
        // clears the container before adding the new view, and the card's listener is a
        // DramaCardListener given this item, adapter and holder.
        DJXSdk.factory().loadDramaCard(params, item.dramaId.toInt(), DramaCardLoadCallback(this, holder))

        // ====== 全集入口 ======
        b.layoutInfoView.btnAllDrama.setThrottledClickListener {
            onAllDramaClick?.invoke(item.shortplay)
        }

        // ====== 点赞点击 ======
        b.layoutInfoView.llPrizeContent.setThrottledClickListener {
            // isLike is read at tap time, so taps toggle: with isLike true and likeCount 10, a tap
            // calls onLikeChanged(id, true), clears isLike and shows 9.
            if (item.isLike) {
                onLikeChanged?.invoke(item.id, true)
                item.isLike = false
                item.likeCount -= 1
                b.layoutInfoView.ivPrize.setImageResource(R.mipmap.icon_video_prize)
            } else {
                onLikeChanged?.invoke(item.id, false)
                item.isLike = true
                item.likeCount += 1
                b.layoutInfoView.ivPrize.setImageResource(R.mipmap.icon_video_prize_red)
            }
            b.layoutInfoView.tvLikeCount.text = item.likeCount.toString()
        }

        // ====== 收藏点击 ======
        b.layoutInfoView.llCollectContent.setThrottledClickListener {
            // This is the same toggle as the like block, but no favorite count is kept; the label
            // switches between the two strings instead.
            if (item.isFavorite) {
                onFavoriteChanged?.invoke(item.id, true)
                item.isFavorite = false
                b.layoutInfoView.ivCollect.setImageResource(R.mipmap.icon_video_uncollect)
                b.layoutInfoView.tvCollectCount.text = "收藏"
            } else {
                onFavoriteChanged?.invoke(item.id, false)
                item.isFavorite = true
                b.layoutInfoView.ivCollect.setImageResource(R.mipmap.icon_video_collect)
                b.layoutInfoView.tvCollectCount.text = "已收藏"
            }
        }

        // ====== 金币激励 ======
        b.layoutInfoView.clRewardCoin.setThrottledClickListener {
            onRewardClick?.invoke(0)
        }

        // ====== 红包激励 ======
        b.layoutInfoView.clRewardRedpacket.setThrottledClickListener {
            onRewardClick?.invoke(1)
        }
    }

    /**
     * Holds the row binding and the element last loaded into it; dramaElement is set by
     * DramaCardLoadCallback.
     */
    inner class ViewHolder(val binding: ItemRecommendDramaBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /** SDK drama element 引用 */
        var dramaElement: IDJXElement? = null
        /** 当前 drama card 宽度（dp） */
        val widthDp: Int = (BaseApplication.context.resources.displayMetrics.widthPixels /
                BaseApplication.context.resources.displayMetrics.density).toInt()
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<DramaInfoRes>() {
            override fun areItemsTheSame(oldItem: DramaInfoRes, newItem: DramaInfoRes): Boolean {
                // Rows are matched by id; when ids match, areContentsTheSame decides whether the
                // row is rebound.
                return oldItem.id == newItem.id
            }

            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: DramaInfoRes, newItem: DramaInfoRes): Boolean {
                // This relies on DramaInfoRes's equals, and the DiffUtilEquals lint check is
                // suppressed; because taps mutate list items directly, a row is rebound only if a
                // newly submitted item differs from the already mutated one.
                return oldItem == newItem
            }
        }
    }
}
