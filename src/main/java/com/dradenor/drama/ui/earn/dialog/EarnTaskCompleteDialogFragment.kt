/*
 * Shows a daily-task reward dialog whose header art and unit label depend on whether the reward is
 * coins, with the amount reduced to a bare number. Both buttons only dismiss it, and a reward
 * report is sent each time the view is created. Width and sizing are left to the base class
 * through windowStyle and widthRatio.
 */
package com.dradenor.drama.ui.earn.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dradenor.drama.databinding.DialogEarnTaskCompleteBinding
import com.dradenor.drama.dialog.base.BaseEarnDialogFragment
import com.yangui.qiflfkklucky.R
import unnamed.AnalyticsReporter

class EarnTaskCompleteDialogFragment : BaseEarnDialogFragment() {

    override val windowStyle: DialogWindowStyle
        get() = DialogWindowStyle.WRAP_CONTENT

    override val widthRatio: Float
        get() = 0.88f

    private var _binding: DialogEarnTaskCompleteBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = DialogEarnTaskCompleteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val rewardText = requireArguments().getString(ARG_REWARD_TEXT).orEmpty()
        val rewardType = requireArguments().getString(ARG_REWARD_TYPE).orEmpty()

        // Only the exact value "coin" picks the coin art and hides the unit. Anything else,
        // including the empty string stored for a null type, shows the red-packet art with the
        // unit.
        if (rewardType == "coin") {
            binding.ivRewardTitle.setBackgroundResource(R.mipmap.icon_coin_title_dialog)
            binding.tvAmountUnit.visibility = View.GONE
        } else {
            binding.ivRewardTitle.setBackgroundResource(R.mipmap.icon_dialog_redpacket_title)
            binding.tvAmountUnit.visibility = View.VISIBLE
        }

        // Only 元 and + are removed: "+0.30元" becomes 0.30, while "+元" trims to blank and shows 0.
        val amountNum = rewardText
            .replace("元", "")
            .replace("+", "")
            .trim()
            .ifBlank { "0" }
        binding.tvAmountNum.text = amountNum
        binding.btnClose.setOnClickListener { dismissAllowingStateLoss() }
        binding.btnAccept.setOnClickListener { dismissAllowingStateLoss() }

        // Runs on every view creation, so a recreated view reports again.
        AnalyticsReporter.reportRewardGet("today_task", 28, false, false, false, null)
    }

    companion object {
        private const val ARG_REWARD_TEXT = "reward_text"
        private const val ARG_REWARD_TYPE = "reward_type"

        fun newInstance(
            rewardText: String,
            rewardType: String?,
        ): EarnTaskCompleteDialogFragment = EarnTaskCompleteDialogFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_REWARD_TEXT, rewardText)
                putString(ARG_REWARD_TYPE, rewardType.orEmpty())
            }
        }
    }
}
