/*
 * Shows a cancelable exit-retention dialog whose image, image height and message come from a
 * KeepDialogRes stored in the arguments bundle. onViewCreated reads that response back and selects
 * one of three text sets by dialogType. It then builds a spannable message in which the amount
 * gets its own color and a larger size. The two buttons only forward CANCLE or CONFIRM to the
 * callback field and do not dismiss anything themselves. The binding is valid only between
 * onCreateView and onDestroyView.
 */
package com.dradenor.drama.dialog.retain

import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.dradenor.drama.audio.AudioScene
import com.dradenor.drama.bean.res.KeepDialogRes
import com.dradenor.drama.databinding.DialogRetainExitBinding
import com.dradenor.drama.dialog.base.BaseEarnDialogFragment
import com.yangui.qiflfkklucky.R
import unnamed.AudioPlayer
import unnamed.AnalyticsReporter
import unnamed.RetainTextContent
import unnamed.ViewUtils

class RetainExitDialogFragment : BaseEarnDialogFragment() {

    companion object {
        private const val ARG_KEEP_DIALOG_RES = "arg_keep_dialog_res"

        fun newInstance(
            keepDialogRes: KeepDialogRes,
            onDialogAction: ((DialogAction) -> Unit)? = null,
        ): RetainExitDialogFragment = RetainExitDialogFragment().apply {
            // The response goes into the arguments bundle so that onViewCreated can read it back.
            // The callback is kept only on the field.
            arguments = bundleOf(ARG_KEEP_DIALOG_RES to keepDialogRes)
            this.callback = onDialogAction
        }
    }

    var binding: DialogRetainExitBinding? = null
    var callback: ((DialogAction) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press and outside touches can cancel the dialog. onCancel below only defers to
        // super, so cancelling sends nothing to the callback.
        isCancelable = true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val b = DialogRetainExitBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing entry and a value of another type both end in IllegalStateException, so the
        // dialog never renders without data.
        val keepDialogRes = requireArguments().getSerializable(ARG_KEEP_DIALOG_RES) as? KeepDialogRes
            ?: throw IllegalStateException("KeepDialogRes is required")

        // Any type other than 1 (sign-in) or 2 (timed cash) falls back to the upcoming-reward
        // wording.
        val (titleResId, titleHeightDp, heroTextContent) = when (keepDialogRes.dialogType) {
            // In the sign-in case the amount slot holds signinRemainingWatchTime and signinReward
            // is built into the suffix, so only the remaining time is highlighted.
            1 -> Triple(
                R.mipmap.icon_dialog_retain_title_sign,
                96,
                RetainTextContent(
                    "再看",
                    keepDialogRes.signinRemainingWatchTime.toString(),
                    "分钟\n完成签到领${keepDialogRes.signinReward}元",
                    "继续看剧"
                )
            )

            // The timed case puts timedReward in the highlighted slot and uses a smaller title
            // height than the fallback's 114 dp.
            2 -> Triple(
                R.mipmap.icon_dialog_retain_red_package,
                88,
                RetainTextContent(
                    "现在离开\n少赚",
                    keepDialogRes.timedReward.toString(),
                    "元哦",
                    "去领取"
                )
            )

            else -> Triple(
                R.mipmap.icon_dialog_retain_title_sign,
                114,
                RetainTextContent(
                    "现在离开\n少赚", keepDialogRes.upcomingRewardAmount.toString(), "元哦", "去看剧领奖"
                )
            )
        }

        binding!!.ivRedPackage.setImageResource(titleResId)
        // apply changes the existing params, and assigning them back makes the view lay out again
        // with the new height.
        binding!!.ivRedPackage.layoutParams = binding!!.ivRedPackage.layoutParams.apply {
            // Density converts dp to pixels and toInt truncates, so 88 dp at density 2.75 gives
            // 242 px.
            height = (titleHeightDp * resources.displayMetrics.density).toInt()
        }
        // The primary button takes the action text of the chosen case, while the exit label is the
        // same fixed literal in all three cases.
        binding!!.textPrimary.text = heroTextContent.action
        binding!!.btnExit.setText("继续退出")

        val heroTitle = heroTextContent.amount
        val primaryText = heroTextContent.prefix
        // When the amount is empty the message shows only the prefix and the suffix is dropped.
        if (heroTitle.isNotEmpty()) {
            val spannable = SpannableString(primaryText + heroTitle + heroTextContent.suffix)

            // The amount is highlighted in its own color and slightly larger
            val heroStart = primaryText.length
            // The end is exclusive. With a 2-character prefix and amount "15", heroStart is 2 and
            // heroEnd is 4, covering exactly the two digits.
            val heroEnd = heroStart + heroTitle.length
            val primaryColor = ContextCompat.getColor(requireContext(), R.color.earn_ui2_title_brown)
            val heroColor = ContextCompat.getColor(requireContext(), R.color.text_primary_end)
            // The base color and bold cover the whole string. The amount's color is added
            // afterwards over part of that range so that it shows on top of the base color.
            spannable.setSpan(
                ForegroundColorSpan(primaryColor), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                ForegroundColorSpan(heroColor), heroStart, heroEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                StyleSpan(Typeface.BOLD), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // 1.2f draws the amount at 120% of the surrounding text size.
            spannable.setSpan(
                RelativeSizeSpan(1.2f), heroStart, heroEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding!!.tvMessage.text = spannable
        } else {
            binding!!.tvMessage.text = primaryText
        }

        // The voice clip and the entrance animation run on every view creation, including a
        // recreated view.
        AudioPlayer.play(AudioScene.VOICE_RETAIN, null)
        ViewUtils.animateIn(binding!!.tvMessage)

        // With a null callback both buttons do nothing when clicked.
        binding!!.btnExit.setOnClickListener { callback?.invoke(DialogAction.CANCLE) }
        binding!!.btnPrimary.setOnClickListener { callback?.invoke(DialogAction.CONFIRM) }
        // The exposure event is sent each time the view is created.
        AnalyticsReporter.reportRewardPopupExposure("retain", 14, null, false, false)
    }
}
