/*
 * Shows piggy bank deposit records in a RecyclerView and diffs them by id for identity and by
 * equals for content. Each row has three lines. The first is a status label followed by the
 * interest amount, with the amount coloured by a span. The second is a countdown index with the
 * principal amount. The third shows either an arrived label or how many calendar days remain until
 * the receive time. Colours and the HH:mm formatter are created once in VH's companion and shared
 * by every bind.
 */
package com.dradenor.drama.ui.earn.piggyBank

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dradenor.drama.bean.res.PiggyBankItemBean
import com.dradenor.drama.databinding.ItemPiggyBankCellBinding
import unnamed.CommonUtils.formatAmount
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class PiggyBankListAdapter :
    ListAdapter<PiggyBankItemBean, RecyclerView.ViewHolder>(DIFF) {

    companion object {
        /**
         * Items count as the same when their ids match, so a changed field animates as an update
         * instead of a remove plus insert; the content check uses equals on the whole bean.
         */
        private val DIFF = object : DiffUtil.ItemCallback<PiggyBankItemBean>() {
            override fun areItemsTheSame(
                old: PiggyBankItemBean,
                new: PiggyBankItemBean
            ): Boolean = old.id == new.id

            override fun areContentsTheSame(
                old: PiggyBankItemBean,
                new: PiggyBankItemBean
            ): Boolean = old == new
        }
    }

    /** Each row's index counts from the list's size, so every row is rebound when the list changes. */
    override fun onCurrentListChanged(previousList: List<PiggyBankItemBean>, currentList: List<PiggyBankItemBean>) {
        notifyItemRangeChanged(0, currentList.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemPiggyBankCellBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return VH(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as VH
        // Numbering counts down: with 5 items, position 0 shows index 5 and the last row shows
        // index 1.
        val index = itemCount - position
        val item = getItem(position)
        val isReceived = item.status == 1

        // 第一行：状态 + 金额（红色）
        val statusText = if (isReceived) "已额外领" else "可额外领"
        val amountText = "${formatAmount(item.interestAmount)}元"
        val fullText = statusText + amountText
        // The loop below colours every occurrence of each entry in fullText; here only the amount
        // string is listed.
        val numbers = listOf(amountText)
        val builder = SpannableStringBuilder(fullText)
        // 高亮全文中每一处出现的金额
        for (number in numbers) {
            var start = 0
            while (true) {
                // The search starts from the end of the previous match, so matches never overlap.
                // The amount text always ends with a unit character, so its length is at least 1
                // and the loop always advances and ends.
                val found = fullText.indexOf(number, start)
                if (found < 0) {
                    break
                }
                builder.setSpan(
                    ForegroundColorSpan(VH.accentColor),
                    found,
                    found + number.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                start = found + number.length
            }
        }
        h.binding.tvExtraReward.text = builder

        // 第二行：序号 + 金额
        h.binding.tvIndexWithAmount.text =
            "第${index}笔: ${formatAmount(item.principalAmount)}元"

        // 第三行：时间显示
        h.binding.tvTimeStatus.apply {
            if (isReceived) {
                text = "已到账"
                setTextColor(VH.grayTextColor)
            } else {
                // Only rows that are not yet received reach this branch; status 1 is handled
                // above.
                val receiveCal = Calendar.getInstance().apply { timeInMillis = item.receiveTime }
                val todayCal = Calendar.getInstance()
                // 清除时分秒毫秒
                fun Calendar.clearTime() {
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }
                // Both calendars are cut to midnight, so the difference counts calendar days, not
                // 24-hour spans. For example, a receive time of tomorrow 08:00 seen at 22:00 today
                // gives 1 day, although only 10 hours remain.
                val receiveDate = (receiveCal.clone() as Calendar).apply { clearTime() }
                val today = (todayCal.clone() as Calendar).apply { clearTime() }

                // A receive time earlier than today gives a negative difference, which is clamped
                // to 0. The row then falls into the same-day text with the HH:mm of the receive
                // time.
                val diffDay = maxOf(0, ((receiveDate.timeInMillis - today.timeInMillis) / (24 * 60 * 60 * 1000)).toInt())

                text = if (diffDay > 0) {
                    "${diffDay}天后可领"
                } else {
                    "今日${VH.timeFormat.format(Date(item.receiveTime))}可领"
                }
                setTextColor(VH.darkTextColor)
            }
        }
    }

    /**
     * Holds the row binding; onBindViewHolder casts every holder to VH, which is the only type
     * onCreateViewHolder creates.
     */
    class VH(
        val binding: ItemPiggyBankCellBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            val accentColor = Color.parseColor("#FFFF2D43")
            val darkTextColor = Color.parseColor("#FF333333")
            val grayTextColor = Color.parseColor("#FF999999")
            /**
             * The formatter takes the device default locale when the companion is first loaded.
             */
            val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        }
    }
}
