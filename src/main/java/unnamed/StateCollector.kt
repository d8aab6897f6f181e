/*
 * Collects flow emissions and writes them into one screen's views. The type code picks both the
 * cast of the value and the cast of the target, so both must match that branch or emit throws
 * ClassCastException. Types 0, 3 and 4 show coin and red-packet balances from a nullable account
 * bean. Type 1 fills the new-user reward banner, type 2 the piggy-bank list and header, type 5
 * forwards a claim result, and any other code shows withdrawal records.
 */
package unnamed

import android.util.Log
import android.view.View
import com.dradenor.drama.bean.res.PiggyBankItemBean
import com.dradenor.drama.bean.res.TaskClaimRes
import com.dradenor.drama.bean.res.UserAccountBean
import com.dradenor.drama.bean.res.UserWithdrawalItemBean
import com.dradenor.drama.restrictedvideo.play.RestrictedUserVideoPlayActivity
import com.dradenor.drama.restrictedvideo.reward.RestrictedUserVideoRewardBridge
import com.dradenor.drama.ui.earn.EarnCoinsFragment
import com.dradenor.drama.ui.earn.piggyBank.PiggyBankListDialogFragment
import com.dradenor.drama.ui.earn.withdraw.WithdrawRecordsActivity
import com.dradenor.drama.ui.play.DramaPlayActivity
import com.yangui.qiflfkklucky.R
import java.util.Locale
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector shared by several screens; [type] selects how an emitted value
 * is applied to [target].
 */
class StateCollector(
    val target: Any?,
    val type: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (type) {
            0 -> {
                val bean = value as UserAccountBean?
                Log.d("CoinTask", "Activity: userAccountState changed → $bean")
                // A null account bean changes nothing, so the balances already on screen stay as
                // they were.
                if (bean != null) {
                    val activity = target as DramaPlayActivity
                    activity.binding.tvCoinBalance.text = AccountTextFormatter.coinText(bean)
                    // Unlike types 3 and 4, the red-packet balance here is shown with toString
                    // rather than formatRedPacketAmount.
                    activity.binding.tvRedPacketBalance.text = bean.redpacketBalance.toString()
                }
            }
            1 -> {
                val state = value as NewUserRewardState
                val fragment = target as EarnCoinsFragment
                // The banner shows only when the user is eligible and has not yet claimed;
                // _binding!! throws if the fragment's view is already gone.
                fragment._binding!!.cslNewUserBanner.visibility =
                    if (!state.claimed && state.eligible) View.VISIBLE else View.GONE
                TextStyles.applyRewardStyle(fragment._binding!!.tvNewUserRewardTitle)
                TextStyles.applyRewardStyle(fragment._binding!!.tvNewUserRewardUnit)
                TextStyles.applyRewardStyle(fragment._binding!!.tvNewUserRewardCount)
                ButtonEffects.start(fragment._binding!!.ivBtnNewUserReward, 7, 0L)
                // Whole amounts without decimals, others with at most two and no trailing zeros
                fragment._binding!!.tvNewUserRewardCount.text = state.amount?.let { amount ->
                    val doubleValue = amount.toDouble()
                    if (doubleValue == 0.0) {
                        "0"
                    } else {
                        // toLong truncates toward zero, so the equality test below is true only
                        // when the amount has no fractional part, for example 3.0 gives 3.
                        val whole = doubleValue.toLong()
                        if (doubleValue == whole.toDouble()) {
                            whole.toString()
                        } else {
                            // For example, 1.5 formats as 1.50 and trims to 1.5, and 0.001 formats
                            // as 0.00 and trims to 0; a null amount leaves the text empty.
                            String.format(Locale.US, "%.2f", doubleValue).trimEnd('0').trimEnd('.')
                        }
                    }
                } ?: ""
            }
            2 -> {
                val state = value as PiggyBankUiState
                val fragment = target as PiggyBankListDialogFragment
                // filterIsInstance drops any list entries that are not PiggyBankItemBean before
                // the adapter sees them.
                fragment.adapter.submitList(state.list.filterIsInstance<PiggyBankItemBean>())
                val depositedCount = fragment.depositedCount
                // With nothing deposited, the header shows the credited count after 已到账. Otherwise
                // it shows the deposited count after 已存入, in both cases as the second, flagged
                // segment.
                if (depositedCount.value == 0) {
                    val title = fragment._binding!!.tvHeadTitle
                    SpannableTextUtils.setSegmentedText(
                        title,
                        TitleSegment("已到账", false),
                        TitleSegment("${fragment.creditedCount.value}笔", true),
                    )
                } else {
                    val title = fragment._binding!!.tvHeadTitle
                    SpannableTextUtils.setSegmentedText(
                        title,
                        TitleSegment("已存入", false),
                        TitleSegment("${depositedCount.value}笔", true),
                    )
                }
            }
            3 -> {
                val bean = value as UserAccountBean?
                Log.d("CoinTask", "ShortVideo: userAccountState changed → $bean")
                if (bean != null) {
                    val activity = target as RestrictedUserVideoPlayActivity
                    activity.binding.tvCoinBalance.text = AccountTextFormatter.coinText(bean)
                    activity.binding.tvRedPacketBalance.text = AccountTextFormatter.formatRedPacketAmount(bean)
                }
            }
            4 -> {
                val bean = value as UserAccountBean?
                if (bean != null) {
                    val bridge = target as RestrictedUserVideoRewardBridge
                    bridge.binding.tvCoinBalance.text = AccountTextFormatter.coinText(bean)
                    bridge.binding.tvRedPacketBalance.text = AccountTextFormatter.formatRedPacketAmount(bean)
                }
            }
            5 -> {
                val res = value as TaskClaimRes?
                Log.i("TaskManager", "taskClaim success: $res")
                // Generic parameter types are erased, so a callback taking a different parameter
                // type is not caught by this cast; a null target simply skips the call.
                @Suppress("UNCHECKED_CAST")
                val callback = target as ((TaskClaimRes?) -> Unit)?
                callback?.invoke(res)
            }
            else -> {
                // This branch handles every type outside 0 to 5, negatives included.
                val state = value as WithdrawRecordsUiState
                val activity = target as WithdrawRecordsActivity
                // The summary line is built from the withdraw_records_total_fmt string resource
                // with the state's total.
                activity.binding.tvSummary.text = activity.getString(R.string.withdraw_records_total_fmt, state.totalYuan)
                val records = state.records
                activity.adapter.submitList(records.filterIsInstance<UserWithdrawalItemBean>())
            }
        }
    }
}
