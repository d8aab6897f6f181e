/*
 * Shows withdraw amount tiers as grid cells, styles one of them as selected, and sends taps to the
 * host through callback fields. The selection comes from selectedTierId when it is set, and
 * otherwise from each item's isCurrent(). Each view holder gets lambdas that read the adapter's
 * fields only when they run, so callbacks and a selection assigned after the holders exist are
 * still used. Rows are matched across list updates by tierConfigId.
 */
package com.dradenor.drama.ui.earn.withdraw

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.noober.background.drawable.DrawableCreator
import com.dradenor.drama.bean.res.WithdrawOptionBean
import com.dradenor.drama.databinding.ItemWithdrawGridCellBinding
import com.yangui.qiflfkklucky.R

import unnamed.CommonUtils
import unnamed.DisplayUtils
import unnamed.isCurrent

/**
 * 提现档位宫格适配器。
 */
class WithdrawGridAdapter :
    ListAdapter<WithdrawOptionBean, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Read only while binding, so a new value shows on a row only after that row is rebound. Null
     * means each item's isCurrent() decides the selection.
     */
    var selectedTierId: Int? = null
    var onSelect: ((WithdrawOptionBean) -> Unit)? = null
    var onSignClick: ((WithdrawOptionBean, position: Int) -> Unit)? = null
    var onLockedClick: ((WithdrawOptionBean, position: Int) -> Unit)? = null

    /**
     * The holder keeps forwarding lambdas rather than the callbacks themselves, so a callback that
     * is null or replaced after the holder is created is not fixed into the holder.
     */
    class VH(
        val binding: ItemWithdrawGridCellBinding,
        val dispatchSignClick: (WithdrawOptionBean, Int) -> Unit,
        val dispatchSelect: (WithdrawOptionBean) -> Unit,
        val dispatchLockedClick: (WithdrawOptionBean, Int) -> Unit,
        val selectedId: () -> Int?
    ) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val VIEW_TYPE = 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemWithdrawGridCellBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        // Each lambda reads the adapter field at call time. If the callback is null, the tap does
        // nothing.
        return VH(
            binding,
            { item, position -> onSignClick?.invoke(item, position) },
            { item -> onSelect?.invoke(item) },
            { item, position -> onLockedClick?.invoke(item, position) },
            { selectedTierId }
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as VH
        val item = getItem(position)
        val b = vh.binding
        val ctx = b.root.context

        val currentTagText = ctx.getString(R.string.withdraw_ratio_tag_current)
        // With selectedTierId 3, tier 3 is selected and tier 5 is not, even if tier 5 is current.
        // With selectedTierId null, the current tier is selected.
        val isSelectedByIndex = vh.selectedId()?.let { id -> id == item.tierConfigId } ?: item.isCurrent()
        // True only while a different tier is selected. A current tier whose desc is blank or the
        // literal "当前" still shows the current-tag text, and a current tier with its own desc
        // keeps that desc.
        val showAsCurrent = (!isSelectedByIndex && item.isCurrent() && (item.desc.isNullOrBlank() || item.desc == "当前"))
        var labelText = if (isSelectedByIndex || showAsCurrent) currentTagText else (item.desc ?: "")

        b.tvCellLabel.text = labelText
        b.tvCellAmount.text = CommonUtils.formatAmount(item.amount)
        b.tvCellAmountUnit.visibility = View.VISIBLE

        val cMain = ContextCompat.getColor(ctx, R.color.earn_text_main)
        val cGray = ContextCompat.getColor(ctx, R.color.color_ff_666666)
        val cRed  = ContextCompat.getColor(ctx, R.color.earn_withdraw_red)

        // Signing applies only when signinDays is positive and status is 2. For example,
        // signinDays 3 with status 1 goes to the select callback instead.
        val isSignEnabled = item.signinDays != null && (item.signinDays!! > 0) && (item.status == 2)

        // 标签角标：选中时红底白字，否则灰底灰字
        val tag = item.tag
        val tvTag = b.tvTag
        if (!tag.isNullOrEmpty()) {
            tvTag.visibility = View.VISIBLE
            tvTag.setTextColor(Color.parseColor(if (isSelectedByIndex) "#FFFFFF" else "#666666"))
            
            val bg = DrawableCreator.Builder()
            // The radius is cut down to whole pixels before it is used as a float.
            val radius = DisplayUtils.dpToPx(10).toInt().toFloat()
            bg.setSolidColor(Color.parseColor(if (isSelectedByIndex) "#FF5759" else "#EBEAEA"))
            bg.setCornersRadius(radius, 0f, 0f, radius)
            tvTag.background = bg.build()
            
            tvTag.text = tag
        } else {
            tvTag.visibility = View.GONE
        }

        // 所有档位均可点击：可签到的档位走签到回调，未解锁的档位（status 0）走锁定回调，其余走选择回调
        b.root.isClickable = true
        b.root.isEnabled = true
        // The listener is set again on every bind because holders are recycled. The position
        // handed to the callback is the holder's position at tap time.
        b.root.setOnClickListener {
            val pos = vh.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            if (isSignEnabled) vh.dispatchSignClick(item, pos)
            else if (item.status == 0) vh.dispatchLockedClick(item, pos) else vh.dispatchSelect(item)
        }
        b.ivDoneMark.visibility = View.GONE

        // 选中态与普通态的卡片、金额与标签样式
        val outer = b.cardFace
        // Both branches reset alpha, background and all text colors, so a recycled cell keeps no
        // style from its previous tier.
        when {
            isSelectedByIndex -> {
                b.root.alpha = 1.0f
                outer.setBackgroundResource(R.drawable.withdraw_grid_cell_outer_selected)
                b.tvCellAmount.setTextColor(cRed)
                b.tvCellAmountUnit.setTextColor(cRed)
                b.tvCellLabel.setBackgroundResource(R.drawable.withdraw_grid_label_bar_selected)
                b.tvCellLabel.setTextColor(cRed)
            }
            else -> {
                b.root.alpha = 1.0f
                outer.setBackgroundResource(R.drawable.withdraw_grid_cell_outer_normal)
                b.tvCellAmount.setTextColor(cMain)
                b.tvCellAmountUnit.setTextColor(cMain)
                b.tvCellLabel.setBackgroundResource(R.drawable.withdraw_grid_label_bar_normal)
                b.tvCellLabel.setTextColor(cGray)
            }
        }
    }

    companion object {
        /**
         * Rows are the same when their tierConfigId is the same. Contents are compared with
         * equals, so any changed field rebinds the row.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<WithdrawOptionBean>() {
            override fun areItemsTheSame(
                oldItem: WithdrawOptionBean,
                newItem: WithdrawOptionBean
            ) = oldItem.tierConfigId == newItem.tierConfigId

            override fun areContentsTheSame(
                oldItem: WithdrawOptionBean,
                newItem: WithdrawOptionBean
            ) = oldItem == newItem
        }
    }
}
