/*
 * Shows a list of `ItemKey` entries as reward tiles, each either a sign-in day (`SignInDayKey`) or
 * a watch-duration slot (`WatchDurationKey`). `useDailyLayout` picks one of two stylings, and the
 * tile state (ready, claimed or upcoming) sets colors, alpha and whether the tile takes taps.
 * Every `submitList` reports the first bubble-slot index to `SwayAnimationCoordinator`, and each
 * holder's shimmer animator is enabled from that coordinator, both at bind time and through the
 * "refresh_animation" payload. The animator starts on attach and stops on detach or recycle. Taps
 * reach `onClaimListener` only after the holder's current adapter position is resolved;
 * `showBubbleSlot` and `useDailyLayout` are read at bind time, so changing them needs a rebind to
 * show.
 */
package com.dradenor.drama.ui.earn.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dradenor.base.toast.showCustomToast
import com.dradenor.base.utils.SpUtils
import com.dradenor.drama.databinding.ItemEarnCashRewardBinding
import com.dradenor.drama.task.TaskManager
import com.dradenor.drama.ui.earn.Priority
import unnamed.SwayAnimationCoordinator
import com.dradenor.drama.ui.earn.TimedSlotAnimations
import com.yangui.qiflfkklucky.R
import unnamed.AdStorage
import unnamed.CellClickListener
import unnamed.CommonUtils
import unnamed.EarnTextFormatter
import unnamed.ItemKey
import unnamed.SignInDayKey
import unnamed.ViewUtils
import unnamed.WatchDurationKey
import java.util.Locale

/**
 * List adapter that diffs entries with `DIFF` and binds each one through `VH.bind`, passing the
 * adapter-level flags on every bind.
 */
class EarnCashRewardAdapter : ListAdapter<ItemKey, EarnCashRewardAdapter.VH>(DIFF) {
    // ── Callbacks ────────────────────────────────────────────────────────────
    /** Called when the user taps a tile that is ready to claim / sign.
     *  Parameters: adapter position and the tapped entry. */
    var onClaimListener: ((Int, ItemKey) -> Unit)? = null

    // ── State ────────────────────────────────────────────────────────────────
    enum class ListKind { NORMAL, DAILY_SIGN }

    /** Kind of list this adapter shows. */
    var listKind   = ListKind.NORMAL

    /** Whether the extra-reward bubble is shown on the tiles. */
    var showBubbleSlot = false

    /** When true, tiles use the withdraw-card styling; otherwise the regular earn cards. */
    var useDailyLayout = false

    /**
     * Priority under which this adapter reports its bubble focus to SwayAnimationCoordinator.
     */
    val swayPriority = Priority.CASH

    /**
     * Scans the list in order and reports the index of the first `WatchDurationKey` whose slot
     * `EarnTextFormatter.isBubbleSlot` accepts; it reports -1 when bubbles are off, the list is
     * null or no slot qualifies. Example: [sign-in day, non-bubble slot, bubble slot] reports
     * index 2. The `when` has no `else`, so a new `ItemKey` subtype will not compile here until it
     * is handled.
     */
    fun refreshSwayFocus(list: List<ItemKey>?) {
        if (!showBubbleSlot || list == null) {
            SwayAnimationCoordinator.updateAnimationAvailability(swayPriority, -1, -1)
            return
        }
        for ((index, item) in list.withIndex()) {
            val available = when (item) {
                is WatchDurationKey -> EarnTextFormatter.isBubbleSlot(item.slot)
                is SignInDayKey -> false
            }
            if (available) {
                SwayAnimationCoordinator.updateAnimationAvailability(swayPriority, index, -1)
                return
            }
        }
        SwayAnimationCoordinator.updateAnimationAvailability(swayPriority, -1, -1)
    }

    /**
     * Focus is recomputed from the new list right after handing it to `ListAdapter`, so the index
     * reported refers to positions in the new list.
     */
    override fun submitList(list: List<ItemKey>?) {
        super.submitList(list)
        refreshSwayFocus(list)
    }

    /**
     * Same as the single-argument overload; both overloads must refresh the focus, or callers
     * passing a commit callback would leave a stale index in the coordinator.
     */
    override fun submitList(list: List<ItemKey>?, commitCallback: Runnable?) {
        super.submitList(list, commitCallback)
        refreshSwayFocus(list)
    }

    // ── ViewHolder ───────────────────────────────────────────────────────────
    class VH(val binding: ItemEarnCashRewardBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * One animator per holder, built once on the bubble view and reused across binds; only its
         * `isEnabled` flag changes with the bound entry.
         */
        val shimmerAnimator = TimedSlotAnimations.createBubbleAnimator(binding.tvBubbleSlot)

        /**
         * Every branch re-sets each visual property it touches because holders are recycled
         * between entry kinds and states. A property set in one branch but not in the others keeps
         * the value from the previous entry.
         */
        fun bind(
            swayPriority: Priority,
            entry: ItemKey,
            kind: ListKind,
            showBubbleSlot: Boolean,
            useDailyLayout: Boolean = false,
            position: Int,
            onClaim: () -> Unit
        ) {
            // Hidden first so a recycled holder never carries a visible mask into this bind.
            val claimedMask = binding.viewClaimedMask
            claimedMask.visibility = View.GONE
            val context = binding.root.context
            val cardInner        = binding.cardInner
            val bubbleSlot       = binding.tvBubbleSlot
            val bottomLabel      = binding.tvBottomLabel
            val badgeRow         = binding.badgeRow
            val badgeIcon        = binding.ivBadgeIcon
            val badgeText        = binding.tvBadge
            val progressBar      = binding.progressBar

            when (entry) {
                is SignInDayKey -> {
                    val day      = entry.day
                    val amount   = day.reward
                    // A null reward shows "--", which `setAmountText` also uses to hide the unit
                    // view.
                    setAmountText(amount?.let { CommonUtils.formatAmount(it) } ?: "--")

                    // `canSign` drives styling and clickability, while the bottom label checks
                    // `day.signed` first and then `day.canSign`. A day that is both signed and
                    // ready gets the signed label but the ready styling.
                    val canSign   = EarnTextFormatter.isReadyToSign(day)
                    val bottomText = when {
                        day.signed    -> "已领取"
                        day.canSign   -> "待签到"
                        else          -> {
                            val appCfg = TaskManager.appConfig
                            // Read from shared preferences and false when never stored; the same
                            // key gates the day-0 tap check below.
                            val firstTaskFinished = SpUtils.getBoolean(
                                "key_finish_new_user_task", false
                            )
                            val dayConfigResult = day.dayOffset
                            // Example: `dayOffset` 0 with the flag unset picks the first label;
                            // `dayOffset` 2 picks "第3天", because the shown day number is offset +
                            // 1.
                            if (firstTaskFinished.not() && dayConfigResult == 0)
                                "明日签到"
                            else
                                "第${day.dayOffset + 1}天"
                        }
                    }
                    bottomLabel.text = bottomText

                    // Withdraw-card styling for sign-in days: there is no bubble or progress, and
                    // the shimmer is forced off so a recycled slot holder stops animating.
                    if (useDailyLayout) {
                        bubbleSlot.visibility = View.GONE
                        shimmerAnimator.isEnabled = false
                        progressBar.visibility = View.GONE
                        showMaxBadge(context)

                        val redDark = ContextCompat.getColor(context, R.color.earn_withdraw_red)
                        val claimedColor = ContextCompat.getColor(context, R.color.earn_text_sub)
                        val white = ContextCompat.getColor(context, android.R.color.white)
                        val wechatGreen = ContextCompat.getColor(context, R.color.earn_wechat_green)

                        // `canSign` is tested before `day.signed`, so a day that is ready wins the
                        // red style even if it is also marked signed.
                        when {
                            canSign -> {
                                // Alpha values are written in all three branches because the
                                // signed branch dims the card to 0.4 and a recycled holder would
                                // otherwise stay dim.
                                binding.root.alpha = 1f
                                cardInner.alpha = 1f
                                setAmountAlpha(1f)
                                bottomLabel.alpha = 1f
                                cardInner.setBackgroundResource(R.drawable.bg_withdraw_cash_card_red_tile)
                                setAmountColor(redDark)
                                bottomLabel.setTextColor(redDark)
                                setBadgeColors(white, white)
                                badgeText.alpha = 1f
                                badgeIcon.alpha = 1f
                            }
                            day.signed -> {
                                binding.root.alpha = 1f
                                cardInner.alpha = 0.4f
                                setAmountAlpha(0.4f)
                                bottomLabel.alpha = 0.4f
                                cardInner.setBackgroundResource(R.drawable.bg_withdraw_cash_card_green_tile)
                                setAmountColor(claimedColor)
                                bottomLabel.setTextColor(claimedColor)
                                setBadgeColors(white, white)
                                badgeText.alpha = 0.7f
                                badgeIcon.alpha = 0.7f
                            }
                            else -> {
                                binding.root.alpha = 1f
                                cardInner.alpha = 1f
                                setAmountAlpha(1f)
                                bottomLabel.alpha = 1f
                                cardInner.setBackgroundResource(R.drawable.bg_withdraw_cash_card_green_tile)
                                setAmountColor(wechatGreen)
                                bottomLabel.setTextColor(claimedColor)
                                setBadgeColors(white, white)
                                badgeText.alpha = 1f
                                badgeIcon.alpha = 1f
                            }
                        }

                        // A null listener clears any listener left from the previous entry. When
                        // ready, the tap reaches `onClaim` unless it is day offset 0, not yet
                        // signed and the new-user flag is unset; that case shows the toast
                        // instead.
                        binding.root.setOnClickListener(
                            if (canSign) View.OnClickListener {
                                // Day 1 can't be signed before its condition is met.
                                if (day.dayOffset != 0 || day.signed ||
                                    SpUtils.getBoolean("key_finish_new_user_task", false)
                                ) onClaim() else showCustomToast("未达到签到条件")
                            } else null
                        )
                        // Set after the listener because `setOnClickListener` can make the view
                        // clickable but passing null does not undo it.
                        binding.root.isClickable = canSign
                    } else {
                        // Regular card styling for sign-in days; it uses fixed hex colors and
                        // badge drawables instead of `setBadgeColors`.
                        bubbleSlot.visibility = View.GONE
                        progressBar.visibility = View.GONE
                        showMaxBadge(context)

                        // Same precedence as the daily branch: ready, then signed, then upcoming.
                        when {
                            canSign -> {
                                binding.root.alpha = 1f
                                cardInner.setBackgroundResource(R.drawable.earn_daily_sign_ready_card)
                                setAmountColor(0xFF1B5E20.toInt())
                                bottomLabel.setTextColor(0xFF2E7D32.toInt())
                                badgeRow.setBackgroundResource(R.drawable.earn_cash_ui2_badge_green)
                                badgeText.setTextColor(
                                    ContextCompat.getColor(context, android.R.color.white)
                                )
                                badgeIcon.setColorFilter(
                                    ContextCompat.getColor(context, android.R.color.white)
                                )
                            }
                            day.signed -> {
                                binding.root.alpha = 0.88f
                                cardInner.setBackgroundResource(R.drawable.earn_cash_ui2_claimed_card)
                                setAmountColor(
                                    ContextCompat.getColor(context, R.color.earn_text_sub)
                                )
                                bottomLabel.setTextColor(
                                    ContextCompat.getColor(context, R.color.earn_text_sub)
                                )
                                // Replaces the badge background that `showMaxBadge` cleared; it
                                // must run after that call or it would be wiped.
                                badgeRow.setBackgroundColor(0xFFE0E0E0.toInt())
                                badgeText.setTextColor(0xFFBDBDBD.toInt())
                                badgeIcon.setColorFilter(0xFFBDBDBD.toInt())
                            }
                            else -> {
                                binding.root.alpha = 1f
                                cardInner.setBackgroundResource(R.drawable.earn_daily_sign_upcoming_card)
                                setAmountColor(0xFF558B2F.toInt())
                                bottomLabel.setTextColor(
                                    ContextCompat.getColor(context, R.color.earn_text_sub)
                                )
                                badgeRow.setBackgroundResource(R.drawable.earn_cash_ui2_badge_green)
                                badgeText.setTextColor(
                                    ContextCompat.getColor(context, android.R.color.white)
                                )
                                badgeIcon.setColorFilter(
                                    ContextCompat.getColor(context, android.R.color.white)
                                )
                            }
                        }

                        // Taps go through `CellClickListener` with `onClaim` and the argument 1;
                        // non-ready days get no listener.
                        binding.root.setOnClickListener(
                            if (canSign) CellClickListener(onClaim, 1) else null
                        )
                        binding.root.isClickable = canSign
                    }
                }

                is WatchDurationKey -> {
                    val slot   = entry.slot
                    val status = slot.status
                    // The daily layout uses `setAmountText`, which restores size 21 and the unit;
                    // the regular layout writes formatted text at size 14 and hides the unit. Each
                    // path must reset what the other changes.
                    if (useDailyLayout) {
                        setAmountText(CommonUtils.formatAmount(slot.reward))
                    } else {
                        binding.tvAmount.text = EarnTextFormatter.formatSlotAmount(slot, false)
                        binding.tvAmount.textSize = 14f
                        binding.tvAmountUnit.visibility = View.GONE
                    }
                    // The label comes from the slot regardless of layout.
                    bottomLabel.text = EarnTextFormatter.slotLabel(entry.slot)

                    if (useDailyLayout) {
                        // `toClaim` decides both the red style and whether the tile accepts taps.
                        val toClaim = AdStorage.isToClaim(status)

                        if (showBubbleSlot) {
                            // `%d%%` prints the multiplier as an integer followed by a literal
                            // percent sign, so a multiplier of 20 gives "奖励+20%".
                            bubbleSlot.text = String.format(Locale.CHINA, "奖励+%d%%", slot.extraMultiplier)
                            // INVISIBLE rather than GONE keeps the bubble's space, so tiles stay
                            // aligned whether or not they show a bubble.
                            bubbleSlot.visibility = if (EarnTextFormatter.isBubbleSlot(slot))
                                View.VISIBLE else View.INVISIBLE
                            ViewUtils.showIfAny(bubbleSlot)
                            // The shimmer runs only when the coordinator allows this adapter's
                            // priority at this position; other positions get false.
                            shimmerAnimator.isEnabled =
                                SwayAnimationCoordinator.shouldAllowBubble(
                                    swayPriority,
                                    position
                                )
                        } else {
                            bubbleSlot.visibility = View.GONE
                            shimmerAnimator.isEnabled = false
                        }

                        progressBar.visibility = View.GONE
                        showMaxBadge(context)

                        val redDark = ContextCompat.getColor(context, R.color.earn_withdraw_red)
                        val claimedColor = ContextCompat.getColor(context, R.color.earn_text_sub)
                        val white = ContextCompat.getColor(context, android.R.color.white)
                        val wechatGreen = ContextCompat.getColor(context, R.color.earn_wechat_green)

                        when {
                            // Collected is checked before `toClaim`, so a status that matches both
                            // gets the dimmed claimed style.
                            AdStorage.isCollected(status) -> {
                                binding.root.alpha = 1f
                                claimedMask.visibility = View.GONE
                                cardInner.alpha = 0.4f
                                setAmountAlpha(0.4f)
                                bottomLabel.alpha = 0.4f
                                cardInner.setBackgroundResource(R.drawable.bg_withdraw_cash_card_green_tile)
                                setAmountColor(claimedColor)
                                bottomLabel.setTextColor(claimedColor)
                                setBadgeColors(white, white)
                                badgeText.alpha = 0.7f
                                badgeIcon.alpha = 0.7f
                            }
                            toClaim -> {
                                binding.root.alpha = 1f
                                // The mask is hidden again in every state, repeating the reset at
                                // the top of `bind`.
                                claimedMask.visibility = View.GONE
                                cardInner.alpha = 1f
                                setAmountAlpha(1f)
                                bottomLabel.alpha = 1f
                                cardInner.setBackgroundResource(R.drawable.bg_withdraw_cash_card_red_tile)
                                setAmountColor(redDark)
                                bottomLabel.setTextColor(redDark)
                                setBadgeColors(white, white)
                                badgeText.alpha = 1f
                                badgeIcon.alpha = 1f
                            }
                            else -> {
                                binding.root.alpha = 1f
                                claimedMask.visibility = View.GONE
                                cardInner.alpha = 1f
                                setAmountAlpha(1f)
                                bottomLabel.alpha = 1f
                                cardInner.setBackgroundResource(R.drawable.bg_withdraw_cash_card_green_tile)
                                setAmountColor(wechatGreen)
                                bottomLabel.setTextColor(claimedColor)
                                setBadgeColors(white, white)
                                badgeText.alpha = 1f
                                badgeIcon.alpha = 1f
                            }
                        }

                        // Only claimable slots get a listener, wrapped with the argument 2.
                        binding.root.setOnClickListener(if (toClaim) CellClickListener(onClaim, 2) else null)
                        binding.root.isClickable = toClaim
                    } else {
                        val toClaim = AdStorage.isToClaim(status)

                        // In the regular layout the bubble shows only for claimable slots with
                        // bubbles on; the shimmer flag is left to the payload path.
                        bubbleSlot.visibility = if (showBubbleSlot && toClaim)
                            View.VISIBLE else View.INVISIBLE

                        progressBar.visibility = View.GONE
                        showMaxBadge(context)

                        // Same precedence as the daily slot branch: collected, then to-claim, then
                        // open.
                        when {
                            AdStorage.isCollected(status) -> {
                                binding.root.alpha = 1f
                                cardInner.setBackgroundResource(R.drawable.earn_cash_ui2_claimed_card)
                                setAmountColor(
                                    ContextCompat.getColor(context, R.color.earn_text_sub)
                                )
                                bottomLabel.setTextColor(
                                    ContextCompat.getColor(context, R.color.earn_text_sub)
                                )
                                // Sets a flat gray badge background after `showMaxBadge` removed
                                // the drawable.
                                badgeRow.setBackgroundColor(0xFFE0E0E0.toInt())
                                badgeText.setTextColor(0xFFBDBDBD.toInt())
                                badgeIcon.setColorFilter(0xFFBDBDBD.toInt())
                            }
                            toClaim -> {
                                binding.root.alpha = 1f
                                cardInner.setBackgroundResource(R.drawable.earn_cash_ui2_toclaim_card)
                                setAmountColor(
                                    ContextCompat.getColor(context, R.color.earn_withdraw_red)
                                )
                                bottomLabel.setTextColor(
                                    ContextCompat.getColor(context, R.color.earn_withdraw_red)
                                )
                                // The red badge drawable marks a claimable tile; it replaces the
                                // background cleared by `showMaxBadge`.
                                badgeRow.setBackgroundResource(R.drawable.earn_cash_ui2_badge_red)
                                badgeText.setTextColor(
                                    ContextCompat.getColor(context, android.R.color.white)
                                )
                                badgeIcon.setColorFilter(
                                    ContextCompat.getColor(context, android.R.color.white)
                                )
                            }
                            else -> {
                                binding.root.alpha = 1f
                                cardInner.setBackgroundResource(R.drawable.earn_cash_ui2_open_card)
                                setAmountColor(0xFF1B5E20.toInt())
                                bottomLabel.setTextColor(
                                    ContextCompat.getColor(context, R.color.earn_text_sub)
                                )
                                badgeRow.setBackgroundResource(R.drawable.earn_cash_ui2_badge_green)
                                badgeText.setTextColor(
                                    ContextCompat.getColor(context, android.R.color.white)
                                )
                                badgeIcon.setColorFilter(
                                    ContextCompat.getColor(context, android.R.color.white)
                                )
                            }
                        }

                        // As in the daily layout, the listener is cleared for non-claimable slots
                        // and `isClickable` is reset right after.
                        binding.root.setOnClickListener(
                            if (toClaim) CellClickListener(onClaim, 2) else null
                        )
                        binding.root.isClickable = toClaim
                    }
                }
            }
        }

        /** Shows the badge row with the max-reward label and its icon, without background or padding. */
        fun showMaxBadge(context: Context) {
            // Also clears the background and padding, so any badge background must be set after
            // this call.
            binding.badgeRow.visibility = View.VISIBLE
            binding.tvBadge.text = context.getString(R.string.earn_sign_badge_max)
            binding.ivBadgeIcon.visibility = View.VISIBLE
            binding.badgeRow.background = null
            binding.badgeRow.setPadding(0, 0, 0, 0)
        }

        /**
         * Applies one text color and one icon tint together; the daily layout passes white for
         * both in every state.
         */
        fun setBadgeColors(textColor: Int, iconTint: Int) {
            binding.tvBadge.setTextColor(textColor)
            binding.ivBadgeIcon.setColorFilter(iconTint)
        }

        // ── helpers ──────────────────────────────────────────────────────────────

        /** Sets the amount text; the unit is hidden when there is no amount ("--"). */
        fun setAmountText(amount: String) {
            // Font sizes are set here because the regular slot path shrinks the amount to 14 and
            // this is the only place that restores it.
            binding.tvAmount.text = amount
            binding.tvAmount.textSize = 21f
            // The unit is hidden only for the exact "--" placeholder; any other string, even an
            // empty one, keeps it visible.
            binding.tvAmountUnit.visibility = if (amount != "--") View.VISIBLE else View.GONE
            binding.tvAmountUnit.textSize = 11f
        }

        fun setAmountAlpha(alpha: Float) {
            // Amount and unit fade together so the unit never stands out on a dimmed card.
            binding.tvAmount.alpha = alpha
            binding.tvAmountUnit.alpha = alpha
        }

        fun setAmountColor(color: Int) {
            // Amount and unit always share one color.
            binding.tvAmount.setTextColor(color)
            binding.tvAmountUnit.setTextColor(color)
        }

        fun startAnimations() {
            // Called on attach; it only calls the animator's `update`, which leaves any decision
            // to run to `isEnabled` as set by `bind` or the payload path.
            shimmerAnimator.update()
        }

        fun stopAnimations() {
            // Used on both detach and recycle so an off-screen or reused holder does not keep
            // animating.
            shimmerAnimator.stop()
        }
    }

    // ── RecyclerView.Adapter overrides ───────────────────────────────────────
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // Inflated without attaching, as RecyclerView adds the view to the parent itself.
        val binding = ItemEarnCashRewardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // The entry is captured at bind time and handed to the listener with the position read at
        // tap time.
        val entry = getItem(position)
        holder.bind(
            swayPriority   = swayPriority,
            entry          = entry,
            kind           = listKind,
            showBubbleSlot = showBubbleSlot,
            useDailyLayout = useDailyLayout,
            position       = position,
            onClaim        = {
                val bindingAdapterPosition = holder.bindingAdapterPosition
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    // The position is read when the tap happens, so a tile moved by a later diff
                    // reports its current index; taps during removal (NO_POSITION) are dropped.
                    onClaimListener?.invoke(bindingAdapterPosition, entry)
                }
            }
        )
    }

    /**
     * A "refresh_animation" payload only re-evaluates the shimmer, without rebinding colors or
     * text; any other payload falls through to `super`, which does a full bind.
     */
    override fun onBindViewHolder(
        holder: VH,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isNotEmpty() && "refresh_animation" in payloads) {
            val item = getItem(position)
            // Enabled only if bubbles are on, the entry is claimable or ready to sign, and the
            // coordinator allows this position. Example: a ready sign-in day with bubbles off
            // stays disabled.
            holder.shimmerAnimator.isEnabled =
                showBubbleSlot && when (item) {
                    is WatchDurationKey -> AdStorage.isToClaim(item.slot.status)
                    is SignInDayKey -> EarnTextFormatter.isReadyToSign(item.day)
                } && SwayAnimationCoordinator.shouldAllowBubble(
                    swayPriority,
                    position
                )
        } else {
            // With an empty or unrelated payload list the base class routes to the two-argument
            // `onBindViewHolder`.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onViewAttachedToWindow(holder: VH) {
        super.onViewAttachedToWindow(holder)
        // Starts the shimmer only once the tile is on screen.
        holder.startAnimations()
    }

    override fun onViewDetachedFromWindow(holder: VH) {
        super.onViewDetachedFromWindow(holder)
        // Stops the shimmer when the tile leaves the window, even if the holder is kept for reuse.
        holder.stopAnimations()
    }

    override fun onViewRecycled(holder: VH) {
        super.onViewRecycled(holder)
        // Also stops on recycle, since a holder can be recycled without a detach being paired with
        // its next bind.
        holder.stopAnimations()
    }

    companion object {
        /**
         * Items match by `key`, so an entry whose state changes keeps its row and is rebound
         * instead of being removed and inserted.
         */
        val DIFF = object : DiffUtil.ItemCallback<ItemKey>() {
            override fun areItemsTheSame(oldItem: ItemKey, newItem: ItemKey) =
                oldItem.key == newItem.key
            // Contents are compared with `==`, so any difference that `ItemKey` equality sees,
            // such as a status or reward change, triggers a rebind.
            override fun areContentsTheSame(oldItem: ItemKey, newItem: ItemKey) =
                oldItem == newItem
        }
    }
}
