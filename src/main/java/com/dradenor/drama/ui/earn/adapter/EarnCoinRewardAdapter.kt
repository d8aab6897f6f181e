/*
 * Shows a list of timed coin-reward slots as cards and drives two per-card animations, a breathing
 * effect on the card face and a sway on the bonus bubble. Each submitted list is diffed by round,
 * and its first bubble index and first claimable index are reported to SwayAnimationCoordinator
 * under the COIN priority. Binding asks the coordinator, by adapter position, whether each
 * animation may run. A full bind renders one of three card states, while a "refresh_animation"
 * payload re-evaluates only the animation flags. Attach, detach and recycle callbacks update or
 * stop each holder's animators.
 */
package com.dradenor.drama.ui.earn.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dradenor.common.anim.AttachAwareAnimator
import com.dradenor.drama.bean.res.TaskDurationSlotBean
import com.dradenor.drama.databinding.ItemEarnCoinRewardBinding
import com.dradenor.drama.ui.earn.Priority
import unnamed.SwayAnimationCoordinator
import com.dradenor.drama.ui.earn.TimedSlotAnimations
import com.yangui.qiflfkklucky.R
import java.util.Locale
import unnamed.AdStorage
import unnamed.EarnTextFormatter
import unnamed.ViewUtils

class EarnCoinRewardAdapter :
    ListAdapter<TaskDurationSlotBean, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<TaskDurationSlotBean>() {
            // Items keep the same identity across lists while their round matches, so a slot whose
            // status changes is rebound in place rather than removed and re-inserted.
            override fun areItemsTheSame(
                oldItem: TaskDurationSlotBean,
                newItem: TaskDurationSlotBean
            ): Boolean {
                // 以 round 作为唯一标识符，如果 round 一致则认为是同一个 item
                return oldItem.round == newItem.round
            }

            override fun areContentsTheSame(
                oldItem: TaskDurationSlotBean,
                newItem: TaskDurationSlotBean
            ): Boolean {
                // 整个 bean 相等才视为内容未变，否则触发 rebind
                return oldItem == newItem
            }
        }
    }
    /**
     * Every coordinator query from this adapter uses this one priority key, so the ranges reported
     * in updateSwayRange and the checks in binding refer to the same entry.
     */
    private val swayPriority = Priority.COIN

    /**
     * Both searches give -1 when no slot matches, and a null list also gives -1. For example,
     * statuses [collected, claimable, upcoming] give a claimable index of 1.
     */
    private fun updateSwayRange(list: List<TaskDurationSlotBean>?) {
        val firstBubbleIndex = list?.indexOfFirst { it.extraMultiplier > 0 } ?: -1
        val firstClaimableIndex = list?.indexOfFirst { AdStorage.isClaimable(it.status) } ?: -1
        SwayAnimationCoordinator.updateAnimationAvailability(
            swayPriority,
            firstBubbleIndex,
            firstClaimableIndex
        )
    }

    /** 点击可领取格子回调，参数为该格子数据 */
    var onItemTap: ((TaskDurationSlotBean) -> Unit)? = null

    class VH(val binding: ItemEarnCoinRewardBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The animators are built once per holder and reused across binds, so each bind only flips
         * isEnabled instead of creating new animations.
         */
        val cardFaceSway: AttachAwareAnimator = TimedSlotAnimations.createBreathingAnimator(binding.cardFace)
        val bubbleSway: AttachAwareAnimator = TimedSlotAnimations.createBubbleAnimator(binding.tvBubbleSlot)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return VH(ItemEarnCoinRewardBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        val vh = holder as VH
        vh.cardFaceSway.update()
        vh.bubbleSway.update()
    }

    /**
     * Stopping here and on recycle means an off-screen or reused holder keeps no running animation
     * from its previous slot.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val vh = holder as VH
        vh.cardFaceSway.stop()
        vh.bubbleSway.stop()
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        val vh = holder as VH
        vh.cardFaceSway.stop()
        vh.bubbleSway.stop()
    }
    override fun submitList(list: List<TaskDurationSlotBean>?) {
        super.submitList(list)
        // The coordinator receives indices from the new list as soon as it is submitted, while
        // ListAdapter may still be computing the diff in the background.
        updateSwayRange(list)
    }
    override fun submitList(list: List<TaskDurationSlotBean>?, commitCallback: Runnable?) {
        super.submitList(list, commitCallback)
        updateSwayRange(list)
    }
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val vh = holder as VH
        // payload 局部刷新：仅重新计算并应用动画状态，不走完整内容绑定流程。
        if (payloads.isNotEmpty() && payloads.contains("refresh_animation")) {
            val data = getItem(position)
            // 呼吸：只对 claimable 状态生效
            val allowBreathing = AdStorage.isClaimable(data.status)
                    && SwayAnimationCoordinator.shouldAllowBreathing(swayPriority, position)
            vh.cardFaceSway.isEnabled = allowBreathing
            // 气泡：只对有 extraMultiplier 的格子生效
            val allowBubble = data.extraMultiplier > 0
                    && SwayAnimationCoordinator.shouldAllowBubble(swayPriority, position)
            vh.bubbleSway.isEnabled = allowBubble
        } else {
            super.onBindViewHolder(vh, position, payloads)
        }
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as VH
        val data = getItem(position)!!
        val priority = swayPriority

        // 点击时按当前位置取数据回调
        val onTap = {
            val currentPosition = vh.bindingAdapterPosition
            if (currentPosition != RecyclerView.NO_POSITION) {
                onItemTap?.invoke(getItem(currentPosition))
            }
        }

        // The bubble view is reset first because recycled holders keep whatever the previous slot
        // left on it.
        ViewUtils.reset(vh.binding.tvBubbleSlot)

        // 金额
        vh.binding.tvAmount.text = EarnTextFormatter.formatAmount(data, true)
        // 底部文字
        vh.binding.tvBottomLabel.text = EarnTextFormatter.formatBottomLabel(data)

        // 三态渲染：claimable / collected / upcoming
        val isClaimable = AdStorage.isClaimable(data.status)
        val isCollected = AdStorage.isCollected(data.status)

        // Claimable is tested first, so a status that also counts as collected is drawn as
        // claimable.
        when {
            isClaimable -> {
                vh.binding.root.alpha = 1f
                vh.binding.cardFace.setBackgroundResource(R.drawable.earn_coin_card_orange)
                vh.binding.ivCoin.isVisible = true
                vh.binding.ivCheck.isVisible = false
                vh.binding.tvAmount.setTextColor(0xFFFFEFC0.toInt())
                vh.binding.tvBottomLabel.setTextColor(0xFFFF6D29.toInt())
            }
            isCollected -> {
                vh.binding.root.alpha = 1f
                vh.binding.cardFace.setBackgroundResource(R.drawable.earn_coin_card_collected)
                vh.binding.ivCoin.isVisible = false
                vh.binding.ivCheck.isVisible = true
                vh.binding.tvAmount.setTextColor(0xFF999999.toInt())
                vh.binding.tvBottomLabel.setTextColor(0xFF999999.toInt())
            }
            else -> {
                vh.binding.root.alpha = 1f
                vh.binding.cardFace.setBackgroundResource(R.drawable.earn_coin_card_locked)
                vh.binding.ivCoin.isVisible = true
                vh.binding.ivCheck.isVisible = false
                vh.binding.tvAmount.setTextColor(0xFFFF6D29.toInt())
                vh.binding.tvBottomLabel.setTextColor(0xFF999999.toInt())
            }
        }

        // 仅可领取格子设置点击（待领取和已领取不可点击）
        val tapAction: (() -> Unit)? = if (isClaimable) {
            { onTap() }
        } else {
            null
        }
        // A non-claimable slot gets a null listener. setOnClickListener only marks a view
        // clickable and never clears that flag, so the next line clears it, or a recycled card
        // would stay clickable.
        vh.binding.root.setOnClickListener(tapAction?.let { action -> View.OnClickListener { action() } })
        vh.binding.root.isClickable = isClaimable

        // 晃动：呼吸只对 claimable 生效
        val canBreathing = isClaimable
                && SwayAnimationCoordinator.shouldAllowBreathing(priority, position)
        vh.cardFaceSway.isEnabled = canBreathing

        // 气泡：无气泡时保留占位但不可见
        val showBubble = EarnTextFormatter.hasBubble(data)
        // isInvisible keeps the bubble's space in the layout, so cards with and without a bonus
        // line up.
        vh.binding.tvBubbleSlot.isInvisible = !showBubble
        // The text is set even when the bubble is hidden. The doubled %% prints a literal percent
        // sign after the multiplier.
        vh.binding.tvBubbleSlot.text = String.format(Locale.CHINA, "奖励+%d%%", data.extraMultiplier)

        // 气泡晃动（跟 claimable 无关）
        val canBubble = showBubble
                && SwayAnimationCoordinator.shouldAllowBubble(priority, position)
        vh.bubbleSway.isEnabled = canBubble
    }
}
