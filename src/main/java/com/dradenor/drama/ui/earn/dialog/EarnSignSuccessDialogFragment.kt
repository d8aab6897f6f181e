/*
 * Shows a non-cancelable sign-in reward dialog that closes itself four seconds after its view is
 * created. It is built by one of two companion factories. newRawInstance stores preformatted text,
 * which is shown as is with no sound or reporting. newInstance stores a style ordinal, a count and
 * an amount, which onViewCreated turns into a formatted line with the amount highlighted, plus a
 * voice cue and a reward report. onStart reshapes the window into a transparent, undimmed,
 * full-width strip that is centred and lifted upward.
 */
package com.dradenor.drama.ui.earn.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.dradenor.drama.audio.AudioScene
import com.dradenor.drama.databinding.DialogEarnSignSuccessBinding
import androidx.fragment.app.FragmentManager
import com.dradenor.drama.ui.earn.model.EarnSevenDaySignCellVo
import com.dradenor.drama.ui.earn.model.EarnSevenDaySignClaimType
import com.yangui.qiflfkklucky.R
import unnamed.AnalyticsReporter
import unnamed.AudioPlayer

class EarnSignSuccessDialogFragment : DialogFragment() {

    private var _binding: DialogEarnSignSuccessBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_EarnDialog)
        // With cancel turned off, back press and outside taps do nothing, so the posted
        // auto-dismiss is the only way this code closes the dialog.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = DialogEarnSignSuccessBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
            )
            setGravity(Gravity.CENTER)
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            // Clearing the window and content padding lets MATCH_PARENT reach both screen edges;
            // the side gap is added as root padding in onViewCreated instead.
            decorView.setPadding(0, 0, 0, 0)
            findViewById<android.view.View>(android.R.id.content)?.setPadding(0, 0, 0, 0)
            attributes = attributes.apply {
                // A negative y with CENTER gravity moves the dialog up from the centre by this
                // dimension.
                y = -resources.getDimensionPixelSize(R.dimen.earn_sign_success_offset_up)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val marginPx = resources.getDimensionPixelSize(R.dimen.earn_sign_success_horizontal_margin)
        binding.root.setPadding(marginPx, 0, marginPx, 0)
        val rawText = requireArguments().getString(ARG_RAW_TEXT)
        // Null or whitespace-only raw text falls through to the structured path, which is always
        // the case for newInstance because it never sets this key.
        if (!rawText.isNullOrBlank()) {
            binding.tvLine2.text = rawText
        } else {
            AudioPlayer.play(AudioScene.VOICE_SIGN_REWARD_RECEIVED, null)
            val styleIdx = requireArguments().getInt(ARG_STYLE)
            val count = requireArguments().getInt(ARG_CONTINUE_COUNT)
            val amountYuan = requireArguments().getString(ARG_AMOUNT) ?: ""
            // An ordinal with no matching entry falls back to PURE rather than throwing.
            val style = EarnSevenDaySignClaimType.entries.getOrNull(styleIdx)
                ?: EarnSevenDaySignClaimType.PURE_CASH
            // A blank amount is shown as 0, so the highlight still has a number to match.
            val amountText = amountYuan.ifBlank { "0" }
            when (style) {
                EarnSevenDaySignClaimType.PURE_CASH -> binding.tvLine2.setReward(R.string.earn_sign_success_reward_sign, amountText)
                EarnSevenDaySignClaimType.WATCH_AD -> binding.tvLine2.setReward(R.string.earn_sign_success_reward_watch, amountText)
                EarnSevenDaySignClaimType.WATCH_DURATION -> binding.tvLine2.setReward(R.string.earn_sign_success_reward_sign, amountText)
            }
            AnalyticsReporter.reportRewardGet("sign_in", 28, false, false, false, null)
        }
        // Posted on the root view, so it runs on the main thread after AUTO_DISMISS_DELAY_MS (4000
        // ms).
        view.postDelayed({ dismissReward() }, AUTO_DISMISS_DELAY_MS)
    }

    /**
     * Formats the resource with the amount, then colours every place where the amount is directly
     * followed by 元. If the formatted text holds 2元 twice, both get the highlight colour. If the
     * resource puts anything between the number and 元, nothing is coloured.
     */
    private fun TextView.setReward(textRes: Int, spanText: String) {
        val src = getString(textRes, spanText)
        val numColor = ContextCompat.getColor(requireContext(), R.color.earn_sign_success_amount_highlight)
        val spans = listOf("${spanText}元")
        val spannable = SpannableStringBuilder(src)
        spans.forEach { span ->
            var start = src.indexOf(span)
            while (start >= 0) {
                spannable.setSpan(
                    ForegroundColorSpan(numColor),
                    start,
                    start + span.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
                // Searching from just past the match counts each hit once and ends the loop when
                // indexOf returns -1.
                start = src.indexOf(span, startIndex = start + span.length)
            }
        }
        text = spannable
    }

    private fun dismissReward() {
        // State loss is allowed because the delayed call may fire after state is saved, where a
        // plain dismiss would throw.
        if (isAdded) dismissAllowingStateLoss()
    }

    companion object {
        private const val AUTO_DISMISS_DELAY_MS = 4000L
        private const val ARG_RAW_TEXT = "raw_text"
        private const val ARG_STYLE = "style"
        private const val ARG_CONTINUE_COUNT = "count"
        private const val ARG_AMOUNT = "amount_yuan"

        fun newInstance(
            style: EarnSevenDaySignClaimType,
            continueCount: Int,
            amountYuan: String,
        ): EarnSignSuccessDialogFragment = EarnSignSuccessDialogFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_STYLE, style.ordinal)
                putInt(ARG_CONTINUE_COUNT, continueCount)
                putString(ARG_AMOUNT, amountYuan)
            }
        }

        /** Shows the success of signing [cell] for [amountYuan]; the wording follows what the day asked. */
        fun show(fragmentManager: FragmentManager, cell: EarnSevenDaySignCellVo, amountYuan: String) =
            newInstance(cell.claimType, cell.dayNumber, amountYuan).show(fragmentManager, "EarnSignSuccessDialogFragment")

        fun newRawInstance(rawText: String): EarnSignSuccessDialogFragment = EarnSignSuccessDialogFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_RAW_TEXT, rawText)
            }
        }
    }
}
