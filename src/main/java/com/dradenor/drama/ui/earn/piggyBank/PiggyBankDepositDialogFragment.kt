/*
 * Shows the piggy-bank deposit offer built from the "info", "storingCount", "receivedCount" and
 * "beforeWithdraw" arguments, and hands the user's choice on through a fragment result or
 * DepositDismissClickListener. onViewCreated reads the arguments once, works out the interest
 * shown in the headline, and fixes the secondary button's label from canWithdraw; nothing is
 * redrawn afterwards. The binding exists only between onCreateView and onDestroyView.
 */
package com.dradenor.drama.ui.earn.piggyBank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.dradenor.drama.bean.res.PiggyBankInfoBean
import com.dradenor.drama.databinding.DialogPiggyBankDepositBinding
import com.dradenor.drama.dialog.base.BaseEarnDialogFragment
import com.yangui.qiflfkklucky.R
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.DepositDismissClickListener
import unnamed.SpannableTextUtils
import unnamed.TitleSegment

/**
 * 存钱罐存入弹窗：本金、存期与利息。存入按钮回传 action "deposit"；第二个按钮在提现前打开时为
 * "现在提现"（action "withdraw"），否则为 "查看已存"（action "viewPiggyBankList"）。
 * Arguments (see unnamed/PiggyBankDialog.kt): info, storingCount, receivedCount, beforeWithdraw.
 */
class PiggyBankDepositDialogFragment : BaseEarnDialogFragment() {

    /**
     * Null outside the view lifecycle; the `!!` uses below run only while the view exists.
     */
    var binding: DialogPiggyBankDepositBinding? = null
    /**
     * Set from "beforeWithdraw" and read once to pick the secondary label, so a later change does
     * not relabel the button.
     */
    val canWithdraw = MutableStateFlow(false)

    override val windowStyle: DialogWindowStyle
        get() = DialogWindowStyle.WRAP_CONTENT

    override val widthRatio: Float
        get() = 0.835f

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogPiggyBankDepositBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // A missing or wrongly typed "info" falls back to an empty PiggyBankInfoBean instead of
        // failing.
        val info = args.getSerializable("info") as? PiggyBankInfoBean ?: PiggyBankInfoBean()
        canWithdraw.value = args.getBoolean("beforeWithdraw")
        // Interest is principal × rate rounded to two decimals. For example, 12.5 at rate 0.033
        // gives 41.25 hundredths, which rounds to 41 and is shown as 0.41.
        val interest = Math.round(info.principalAmount * info.rate * 100) / 100.0
        SpannableTextUtils.setSegmentedText(
            binding!!.tvHeadTitle,
            TitleSegment("存入", false),
            TitleSegment("${info.principalAmount}元", true),
            TitleSegment("，${info.storageDays}天后多领", false),
            TitleSegment("${interest}元", true)
        )
        binding!!.tvCounts.text = getString(R.string.piggy_bank_counts_fmt, args.getInt("storingCount"), args.getInt("receivedCount"))
        binding!!.tvBtnSecondary.setText(if (canWithdraw.value) R.string.piggy_bank_withdraw_now else R.string.piggy_bank_view_list)
        binding!!.tvBtnDeposit.setOnClickListener {
            // A listener registered for this key on the parent manager receives action "deposit".
            // dismissAllowingStateLoss still closes the dialog if the host's state is already
            // saved.
            setFragmentResult("piggy_bank.deposit_result", bundleOf("action" to "deposit"))
            dismissAllowingStateLoss()
        }
        binding!!.tvBtnSecondary.setOnClickListener(DepositDismissClickListener(this, 1))
        binding!!.ivBtnClose.setOnClickListener(DepositDismissClickListener(this, DepositDismissClickListener.ACTION_CLOSE))
    }

}
