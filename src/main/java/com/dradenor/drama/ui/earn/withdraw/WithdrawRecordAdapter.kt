/*
 * Lists withdrawal records, each with a fixed title, a trimmed request time, an amount with a plus
 * sign and no trailing zeros, and an extra image for amounts above 0.5. Rows are matched across
 * updates by id.
 */
package com.dradenor.drama.ui.earn.withdraw

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.dradenor.drama.bean.res.UserWithdrawalItemBean
import com.dradenor.drama.databinding.ItemWithdrawRecordBinding

import java.util.Locale

/**
 * 提现记录 RecyclerView 适配器。
 */
class WithdrawRecordAdapter :
    ListAdapter<UserWithdrawalItemBean, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    class VH(val binding: ItemWithdrawRecordBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val b = ItemWithdrawRecordBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return VH(b)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as VH
        val item = getItem(position)
        val b = vh.binding
        b.tvTitle.text = "微信提现"

        // ISO 时间去掉 'T'，保留到秒
        val timePart = item.requestTime.replace('T', ' ')
        // Keeps at most 19 characters, which covers the date and the time to the second. Shorter
        // strings are shown whole.
        b.tvTime.text = timePart.take(19)

        // Whole amounts print with no decimals, so 3.0 gives "3". Other amounts are rounded to two
        // places and trailing zeros are dropped, so 2.50 gives "2.5", and 0.004 rounds to "0.00",
        // which trims down to "0".
        val amountText = if (item.amount == 0.0) "0" else {
            val i = item.amount.toLong()
            // Locale.US makes the decimal separator a '.', which the trimEnd('.') step relies on.
            if (item.amount == i.toDouble()) i.toString()
            else String.format(Locale.US, "%.2f", item.amount).trimEnd('0').trimEnd('.')
        }
        b.tvAmount.text = "+" + amountText

        // The comparison is strict, so an amount of exactly 0.5 hides the image.
        val showLarge = item.amount > 0.5
        b.ivLarge.visibility = if (showLarge) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * Rows are the same when their id is the same, and contents are compared with equals.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<UserWithdrawalItemBean>() {
            override fun areItemsTheSame(
                oldItem: UserWithdrawalItemBean,
                newItem: UserWithdrawalItemBean
            ): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: UserWithdrawalItemBean,
                newItem: UserWithdrawalItemBean
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}
