/*
 * Modal dialog shown when piggy bank deposits have been paid out. It reads a serialized detail
 * bean from its arguments, plays the unlock sound and voice, reports an exposure event, and fills
 * the title, amount and button texts. Each button stores an action string in unlockAction and
 * calls dismiss. onDismiss then publishes that action as a fragment result, so the host learns
 * whether the user chose to deposit more or finish. The view binding is valid only between
 * onCreateView and onDestroyView, which is why every access after creation uses a non-null
 * assertion.
 */
package com.dradenor.drama.ui.earn.piggyBank

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.dradenor.drama.audio.AudioScene
import com.dradenor.drama.bean.res.PiggyBankWithdrawDetailBean
import com.dradenor.drama.databinding.DialogPiggyBankUnlockBinding
import com.dradenor.drama.dialog.base.BaseEarnDialogFragment
import unnamed.AnalyticsReporter
import unnamed.AudioPlayer
import unnamed.SpannableTextUtils
import unnamed.TitleSegment
import unnamed.setBold
import unnamed.setThrottleClick
import unnamed.startPulse

class PiggyBankUnlockDialogFragment : BaseEarnDialogFragment() {

    /**
     * The host listens under REQUEST_KEY_RESULT and reads the action string under
     * RESULT_KEY_ACTION.
     */
    companion object {
        // 结果请求 KEY
        const val REQUEST_KEY_RESULT = "piggy_bank.unlock_result"
        const val RESULT_KEY_ACTION = "unlock_action"
    }

    override val windowStyle: DialogWindowStyle
        get() = DialogWindowStyle.WRAP_CONTENT

    private var binding: DialogPiggyBankUnlockBinding? = null

    /**
     * Defaults to "done", so a dismissal that bypasses the buttons, such as a back press, still
     * reports "done".
     */
    private var unlockAction = "done"

    /**
     * Resolves to null when the argument is missing or has another type. In that case the dynamic
     * texts keep their layout defaults.
     */
    private val detail: PiggyBankWithdrawDetailBean? by lazy {
        arguments?.getSerializable("detail") as? PiggyBankWithdrawDetailBean
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogPiggyBankUnlockBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Clearing the reference stops the fragment from holding the destroyed view hierarchy.
        binding = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs on every path that closes the dialog, so the host always gets the last action that
        // was set.
        setFragmentResult(REQUEST_KEY_RESULT, bundleOf(RESULT_KEY_ACTION to unlockAction))
        super.onDismiss(dialog)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 点击外部不可关闭
        dialog?.setCanceledOnTouchOutside(false)

        AudioPlayer.play(
            listOf(
                AudioScene.SFX_PIGGY_BANK_UNLOCK,
                AudioScene.VOICE_PIGGY_BANK_UNLOCK
            ),
            null
        )
        // 曝光日志
        AnalyticsReporter.reportPiggyBankPopupExposure("存款到账弹窗", detail?.totalAmount)

        // 绑定动态数据
        detail?.let {
            // 标题：恭喜 N笔 存钱已到账
            SpannableTextUtils.setSegmentedText(
                binding!!.tvHeadTitle,
                TitleSegment("恭喜", false),
                TitleSegment("${it.recordCount}笔", true),
                TitleSegment("存钱已到账", false)
            )

            // 内容第一行：存钱利息已入账
            val amountStr = "${it.totalAmount}元"
            // Builds a line break, then the prefix, the amount and the record count. The colour
            // span covers only amountStr: for example, the 8-character first line plus the
            // one-character prefix puts the span start at index 9, and the span ends at the
            // builder length right after the amount.
            binding!!.tvUnlockAmount.text = SpannableStringBuilder().apply {
                append("存钱利息已入账\n")
                append("共")
                val start = length
                append(amountStr)
                setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF2D43")),
                    start,
                    length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The count is appended after setSpan, and the span is exclusive at its end, so
                // the count text stays uncoloured.
                append("(${it.recordCount}笔)")
            }.let { spannable ->
                SpannedString(spannable)
            }

            // 按钮文案改为继续存钱领xxxx元
            binding!!.tvBtnDeposit.text = "继续存钱领${it.newTotalAmount}元"
        }

        binding!!.tvHeadTitle.setBold()
        binding!!.tvBtnDeposit.setThrottleClick(7, 0L)

        // 背景光效
        binding!!.ivLight.startPulse()

        // 关闭按钮
        binding!!.ivBtnClose.setOnClickListener {
            // Closing and unlocking both report "done". Only the deposit button reports
            // "deposit_more".
            unlockAction = "done"
            dismiss()
        }

        // 继续存钱领xxxx元
        binding!!.tvBtnDeposit.setOnClickListener {
            unlockAction = "deposit_more"
            dismiss()
        }

        // 解锁按钮
        binding!!.tvBtnUnlock.setOnClickListener {
            unlockAction = "done"
            dismiss()
        }
    }
}
