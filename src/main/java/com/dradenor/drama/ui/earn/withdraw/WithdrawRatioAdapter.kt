/*
 * Shows withdraw tiers as read-only ratio cells, and picks the card, text colors and label only
 * from each item's status. Status 1 shows the current-tier tag, status 2 shows the item's desc on
 * the updated background, and any other status shows the desc with normal or selected styling.
 * Rows are matched by tierConfigId, and every bind clears click handling because the cells are
 * display only.
 */
package com.dradenor.drama.ui.earn.withdraw

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.dradenor.drama.bean.res.WithdrawOptionBean
import com.dradenor.drama.databinding.ItemWithdrawRatioCellBinding
import com.yangui.qiflfkklucky.R

/**
 * 提现比例宫格适配器：按档位状态展示比例与标签，宫格不响应点击。
 */
class WithdrawRatioAdapter :
    ListAdapter<WithdrawOptionBean, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    class VH(val binding: ItemWithdrawRatioCellBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val b = ItemWithdrawRatioCellBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return VH(b)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as VH
        val item = getItem(position)
        val b = vh.binding
        val ctx = b.root.context
        val cGray = ContextCompat.getColor(ctx, R.color.color_ff_666666)
        val cRed = ContextCompat.getColor(ctx, R.color.earn_withdraw_red)
        val cMain = ContextCompat.getColor(ctx, R.color.earn_text_main)
        // A null rate leaves the number empty. Otherwise the rate's own toString is shown without
        // formatting.
        val hasRate = item.rate != null
        val pct = if (hasRate) item.rate!!.toString() else ""
        b.tvPercentNum.text = pct
        // Cleared on every bind so a recycled holder never keeps a listener or a clickable state
        // it had before.
        b.root.setOnClickListener(null)
        b.root.isClickable = false
        // Every branch sets the background, both text colors and the label, so a recycled cell
        // keeps no style from an earlier status.
        when (item.status) {
            1 -> { // 当前档位
                b.root.alpha = 1.0f
                b.cardFace.setBackgroundResource(R.drawable.withdraw_grid_cell_outer_selected)
                b.tvPercentNum.setTextColor(cRed)
                b.tvPercentUnit.setTextColor(cRed)
                b.tvRatioLabel.text = ctx.getString(R.string.withdraw_ratio_tag_current)
                b.tvRatioLabel.setBackgroundResource(R.drawable.withdraw_grid_label_bar_current)
                b.tvRatioLabel.setTextColor(cRed)
            }
            2 -> { // 已更新档位
                b.root.alpha = 1.0f
                b.cardFace.setBackgroundResource(R.drawable.withdraw_updated_bg)
                b.tvPercentNum.setTextColor(cRed)
                b.tvPercentUnit.setTextColor(cRed)
                // A null desc becomes an empty label.
                b.tvRatioLabel.text = item.desc ?: ""
                b.tvRatioLabel.setBackgroundResource(R.drawable.withdraw_grid_label_bar_current)
                b.tvRatioLabel.setTextColor(cRed)
            }
            else -> {
                val achieved = item.rate != null && item.rate == null
                b.root.alpha = 1.0f
                b.cardFace.setBackgroundResource(
                    if (achieved) R.drawable.withdraw_grid_cell_outer_selected
                    else R.drawable.withdraw_grid_cell_outer_normal
                )
                b.tvPercentNum.setTextColor(if (achieved) cRed else cMain)
                b.tvPercentUnit.setTextColor(if (achieved) cRed else cMain)
                b.tvRatioLabel.text = item.desc ?: ""
                b.tvRatioLabel.setBackgroundResource(
                    if (achieved) R.drawable.withdraw_grid_label_bar_current
                    else R.drawable.withdraw_grid_label_bar_normal
                )
                b.tvRatioLabel.setTextColor(if (achieved) cRed else cGray)
            }
        }
    }

    companion object {
        /**
         * Matching works the same way as in the grid: identity by tierConfigId, and contents by
         * equals.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<WithdrawOptionBean>() {
            override fun areItemsTheSame(
                oldItem: WithdrawOptionBean,
                newItem: WithdrawOptionBean
            ): Boolean {
                return oldItem.tierConfigId == newItem.tierConfigId
            }

            override fun areContentsTheSame(
                oldItem: WithdrawOptionBean,
                newItem: WithdrawOptionBean
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}
