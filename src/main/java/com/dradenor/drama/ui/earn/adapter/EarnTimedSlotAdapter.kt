/*
 * Shows the timed-reward grid as a diffed RecyclerView list. Each cell shows an amount, a status
 * label (claimed, claimable or not yet open), a badge and an optional multiplier bubble. Every
 * submitList call works out which positions may animate and passes them to
 * SwayAnimationCoordinator. A full bind and the "refresh_animation" payload path then ask the
 * coordinator, per position, whether the card's breathing animator and the bubble's sway animator
 * are enabled. Attaching a view calls update on both animators, while detaching or recycling stops
 * them. Clicks look up the item at the holder's current position before calling onClaimListener.
 */
package com.dradenor.drama.ui.earn.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dradenor.common.anim.AttachAwareAnimator
import com.dradenor.drama.bean.res.TaskTimeSlotItemBean
import com.dradenor.drama.databinding.ItemEarnTimedSlotRewardBinding
import com.dradenor.drama.ui.earn.Priority
import unnamed.SwayAnimationCoordinator
import com.dradenor.drama.ui.earn.TimedSlotAnimations
import com.yangui.qiflfkklucky.R
import unnamed.CellClickListener
import unnamed.EarnTextFormatter
import unnamed.ViewUtils
import java.util.Locale

/**
 * 限时奖励页：时段奖励格子列表
 */
class EarnTimedSlotAdapter : ListAdapter<TaskTimeSlotItemBean, EarnTimedSlotAdapter.VH>(DIFF) {

    /** 点击事件监听器 — 领取奖励回调 */
    var onClaimListener: ((TaskTimeSlotItemBean) -> Unit)? = null

    /** 摇晃动画优先级 */
    val swayPriority: Priority = Priority.TIMED

    /**
     * 刷新摇晃动画可用范围（受 SwayAnimationCoordinator 优先级控制）：
     * - 卡片呼吸动画：只在第一个待领取格子生效
     * - 气泡摆动动画：只在第一个有倍率格子生效
     */
    private fun refreshSwayRange(list: List<TaskTimeSlotItemBean>?) {
        // indexOfFirst gives -1 when nothing matches, and a null list also gives -1. For example,
        // states [claimed, claimable, claimable] give breathingFirst = 1.
        val breathingFirst = list?.indexOfFirst { it.isClaimable } ?: -1
        val bubbleFirst = list?.indexOfFirst { it.extraMultiplier > 0 } ?: -1
        // The bubble index is passed before the breathing index.
        SwayAnimationCoordinator.updateAnimationAvailability(
            swayPriority, bubbleFirst, breathingFirst
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemEarnTimedSlotRewardBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = getItem(position)
        // The lambda reads bindingAdapterPosition at click time instead of capturing position,
        // because a diff can move a holder without rebinding it. When the holder has no position
        // (NO_POSITION), the click is dropped.
        holder.bind(item, position, {
            // 按点击时的实际位置取数据再回调
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                onClaimListener?.invoke(getItem(pos))
            }
        }, swayPriority)
    }

    override fun onViewAttachedToWindow(holder: VH) {
        super.onViewAttachedToWindow(holder)
        // Pairs with the stop calls in detach and recycle. isEnabled has already been set during
        // bind, before the view attaches.
        holder.cardSway.update()
        holder.bubbleSway.update()
    }

    override fun onViewDetachedFromWindow(holder: VH) {
        super.onViewDetachedFromWindow(holder)
        // 离屏时停止两个动画器
        holder.cardSway.stop()
        holder.bubbleSway.stop()
    }

    override fun onViewRecycled(holder: VH) {
        super.onViewRecycled(holder)
        // 回收时停止两个动画器
        holder.cardSway.stop()
        holder.bubbleSway.stop()
    }

    override fun submitList(list: List<TaskTimeSlotItemBean>?) {
        super.submitList(list)
        // ListAdapter diffs the new list in the background, so the coordinator ranges are built
        // from the incoming list before getItem starts returning it.
        refreshSwayRange(list)
    }

    /** 提交列表并刷新摇晃动画范围 */
    override fun submitList(list: List<TaskTimeSlotItemBean>?, commitCallback: Runnable?) {
        super.submitList(list, commitCallback)
        refreshSwayRange(list)
    }

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        // Only the two animator flags are updated, using the position passed in. Any other payload
        // entries that arrive together with "refresh_animation" are ignored, and an empty payload
        // list falls through to a full bind.
        if (payloads.isNotEmpty() && payloads.contains("refresh_animation")) {
            // 只更新两个动画器的启用状态，不做其他重绘
            val item = getItem(position)
            val allowCard = item.isClaimable &&
                SwayAnimationCoordinator.shouldAllowBreathing(swayPriority, position)
            holder.cardSway.isEnabled = allowCard
            // The bubble test here is extraMultiplier > 0, the same test refreshSwayRange uses,
            // while bind tests isTimedEarnBubbleVisible.
            val allowBubble = item.extraMultiplier > 0 &&
                SwayAnimationCoordinator.shouldAllowBubble(swayPriority, position)
            holder.bubbleSway.isEnabled = allowBubble
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Each holder builds its two animators once, on cardInner and tvBubbleSlot, and reuses them
     * across binds.
     */
    class VH(val binding: ItemEarnTimedSlotRewardBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * 呼吸缩放动画器（整个卡片）
         */
        val cardSway: AttachAwareAnimator = TimedSlotAnimations.createBreathingAnimator(binding.cardInner)

        /**
         * 气泡摆动动画器（仅倍率气泡）
         */
        val bubbleSway: AttachAwareAnimator = TimedSlotAnimations.createBubbleAnimator(binding.tvBubbleSlot)

        fun bind(
            item: TaskTimeSlotItemBean,
            position: Int,
            onClaim: () -> Unit,
            priority: Priority
        ) {
            val ctx = binding.root.context
            val title = EarnTextFormatter.formatRewardDisplay(item)
            binding.tvAmount.text = title

            // isClaimed is checked before isClaimable, so an item flagged as both shows the
            // claimed label.
            val bottom = when {
                item.isClaimed -> "已领取"
                item.isClaimable -> "待领取"
                else -> "待开启"
            }
            binding.tvBottomLabel.text = bottom
            // The mask is reset on every bind because holders are reused; only the claimed branch
            // below makes it visible again.
            binding.viewClaimedMask.visibility = View.GONE
            ViewUtils.reset(binding.tvBubbleSlot)

            // 动画启用决策（由协调器按优先级控制）
            // 卡片呼吸动画：仅当该格待领取且被协调器允许
            val allowCardBreathing = item.isClaimable &&
                SwayAnimationCoordinator.shouldAllowBreathing(priority, position)
            cardSway.isEnabled = allowCardBreathing

            // INVISIBLE rather than GONE keeps the bubble's space, so cells line up whether or not
            // a bubble shows.
            binding.tvBubbleSlot.visibility =
                if (item.isTimedEarnBubbleVisible) View.VISIBLE else View.INVISIBLE

            // 气泡摆动动画：仅当该格显示倍率气泡且被协调器允许
            val allowBubbleSway = item.isTimedEarnBubbleVisible &&
                SwayAnimationCoordinator.shouldAllowBubble(priority, position)
            bubbleSway.isEnabled = allowBubbleSway

            // The text is set even when the bubble is hidden. %% prints a literal percent sign, so
            // extraMultiplier 20 gives "奖励+20%".
            binding.tvBubbleSlot.text = String.format(Locale.CHINA, "奖励+%d%%", item.extraMultiplier)

            // 顶行：固定最高奖励提示
            binding.badgeRow.visibility = View.VISIBLE
            // For coin rewards, bindRewardIcon later replaces this text with "立得", so this default
            // must be set first.
            binding.tvBadge.text = ctx.getString(R.string.earn_sign_badge_max)
            binding.ivBadgeIcon.visibility = View.VISIBLE
            binding.badgeRow.background = null
            binding.badgeRow.setPadding(0, 0, 0, 0)
            binding.amountContainer.setBackgroundResource(R.drawable.earn_timed_slot_amount_bg)

            val red = ContextCompat.getColor(ctx, R.color.earn_withdraw_red)
            val orange = ContextCompat.getColor(ctx, R.color.earn_timed_orange)
            val subTxt = ContextCompat.getColor(ctx, R.color.earn_text_sub)
            val whiteTxt = ContextCompat.getColor(ctx, android.R.color.white)
            val whiteMuted = ContextCompat.getColor(ctx, R.color.white_70)
            // Every branch resets alpha to 1f, which overwrites any alpha left on a reused view.
            when {
                item.isClaimed -> {
                    binding.root.alpha = 1f
                    binding.cardInner.setBackgroundResource(R.drawable.bg_withdraw_cash_card_red_tile)
                    binding.tvAmount.setTextColor(red)
                    binding.tvBottomLabel.setTextColor(subTxt)
                    bindRewardIcon(item, whiteTxt)
                    binding.tvBadge.setTextColor(whiteTxt)
                    binding.viewClaimedMask.visibility = View.VISIBLE
                }
                item.isClaimable -> {
                    binding.root.alpha = 1f
                    binding.cardInner.setBackgroundResource(R.drawable.bg_withdraw_cash_card_red_tile)
                    binding.tvAmount.setTextColor(red)
                    binding.tvBottomLabel.setTextColor(red)
                    bindRewardIcon(item, whiteTxt)
                    binding.tvBadge.setTextColor(whiteMuted)
                }
                else -> {
                    binding.root.alpha = 1f
                    binding.cardInner.setBackgroundResource(R.drawable.earn_timed_slot_locked_card)
                    binding.tvAmount.setTextColor(orange)
                    binding.tvBottomLabel.setTextColor(subTxt)
                    bindRewardIcon(item, orange)
                    binding.tvBadge.setTextColor(orange)
                }
            }

            // Cells that are not claimable get a null listener and are made non-clickable, so a
            // reused view never keeps an old claim handler.
            binding.root.setOnClickListener(
                if (item.isClaimable) CellClickListener(onClaim, 4) else null
            )
            binding.root.isClickable = item.isClaimable
        }

        private fun bindRewardIcon(item: TaskTimeSlotItemBean, @ColorInt fallbackTint: Int) {
            // The coin icon keeps its own colours because its filter is cleared. The check icon is
            // tinted with the state colour: white for claimed and claimable cells, orange for
            // locked ones.
            if (EarnTextFormatter.isCoinReward(item)) {
                binding.ivBadgeIcon.setImageResource(R.mipmap.icon_coin)
                binding.ivBadgeIcon.clearColorFilter()
                binding.tvBadge.text = "立得"
            } else {
                binding.ivBadgeIcon.setImageResource(R.mipmap.icon_withdraw_check_white)
                binding.ivBadgeIcon.setColorFilter(fallbackTint)
            }
        }
    }

    companion object {
        /** DiffUtil 回调 — 比较列表项是否相同 */
        private val DIFF = object : DiffUtil.ItemCallback<TaskTimeSlotItemBean>() {
            // Two items count as the same if they share index and reward kind and their taskIds
            // match, with 0 on either side accepted as a match. For example, old taskId 0 and new
            // taskId 57 at the same index and kind count as the same item, so the change is shown
            // as an update rather than a remove and insert.
            override fun areItemsTheSame(
                oldItem: TaskTimeSlotItemBean, newItem: TaskTimeSlotItemBean
            ): Boolean =
                oldItem.index == newItem.index &&
                        EarnTextFormatter.isCoinReward(oldItem) == EarnTextFormatter.isCoinReward(newItem) &&
                        (oldItem.taskId == 0L || newItem.taskId == 0L || oldItem.taskId == newItem.taskId)

            // getChangePayload is not overridden, so any content difference found by equals leads
            // to a full rebind without a payload.
            override fun areContentsTheSame(
                oldItem: TaskTimeSlotItemBean, newItem: TaskTimeSlotItemBean
            ): Boolean = oldItem == newItem
        }
    }
}
