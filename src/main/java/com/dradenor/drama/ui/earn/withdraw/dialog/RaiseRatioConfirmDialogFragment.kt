/*
 * Shows a confirmation dialog that offers to spend an amount on an action, built entirely from
 * strings in its arguments. An optional header with a gradient title and a subtitle appears only
 * when a headline is given. The main title is composed as one sentence with the amount highlighted
 * in red. Cancel and confirm clicks go to RaiseRatioButtonListener, which gets this fragment with
 * codes 0 and 1. The fragment exposes scene and unit publicly.
 */
package com.dradenor.drama.ui.earn.withdraw.dialog

import android.graphics.Shader
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.dradenor.drama.databinding.DialogRaiseRatioConfirmBinding
import com.dradenor.drama.dialog.base.BaseEarnDialogFragment
import com.dradenor.ui.shape.span.LinearGradientFontSpan
import com.yangui.qiflfkklucky.R
import unnamed.RaiseRatioButtonListener
import unnamed.ViewUtils
import unnamed.WindowLayoutHelper

class RaiseRatioConfirmDialogFragment : BaseEarnDialogFragment() {

    companion object {
        private const val KEY_AMOUNT = "key_amount"
        private const val KEY_ACTION_TEXT = "key_action_text"
        private const val KEY_HEADLINE = "key_headline"
        private const val KEY_SUBTITLE = "key_subtitle"
        private const val KEY_SCENE = "key_scene"
        private const val KEY_UNIT = "key_unit"
    }

    private var binding: DialogRaiseRatioConfirmBinding? = null
    private val amount by lazy { requireArguments().getString(KEY_AMOUNT).orEmpty() }
    private val actionText by lazy { requireArguments().getString(KEY_ACTION_TEXT).orEmpty() }
    private val headline by lazy { requireArguments().getString(KEY_HEADLINE) }
    private val subtitle by lazy { requireArguments().getString(KEY_SUBTITLE) }
    val scene by lazy { requireArguments().getString(KEY_SCENE).orEmpty() }
    /**
     * Falls back to the literal 余额 when no unit was passed.
     */
    val unit by lazy { requireArguments().getString(KEY_UNIT) ?: "余额" }

    override val windowStyle: DialogWindowStyle
        get() = DialogWindowStyle.WRAP_CONTENT

    override val widthRatio: Float
        get() = 0.835f

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogRaiseRatioConfirmBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.attributes = window.attributes.apply {
                // Shifts the window's y offset by 40dp converted to pixels. For example, at
                // density 2.75 this is -(110.0).toInt() = -110.
                y = -(40 * resources.displayMetrics.density).toInt()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i("RaiseRatioConfirmDialog", "onViewCreated scene=$scene isAdded=$isAdded")
        // A null or empty headline hides both the header group and the subtitle. Otherwise the
        // subtitle is shown, even when it is empty.
        if (headline.isNullOrEmpty()) {
            binding!!.groupHeader.isVisible = false
            binding!!.tvSubtitle.isVisible = false
        } else {
            binding!!.groupHeader.isVisible = true
            // RenderEffect only exists from API 31, so older devices get just the reduced alpha
            // and no blur.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                binding!!.ivHeadShadow.setRenderEffect(WindowLayoutHelper.createBlurEffect(Shader.TileMode.CLAMP))
            }
            binding!!.ivHeadShadow.alpha = 0.7f
            // The headline is painted with a linear gradient between the two ARGB color stops
            // given here.
            binding!!.tvHeadTitle.text = LinearGradientFontSpan.buildLinearGradientSpannable(
                headline,
                intArrayOf(0xEEFFFFFF.toInt(), 0xFFFFF0C9.toInt()),
                null,
                0
            )
            ViewUtils.applyTextStyle(binding!!.tvHeadTitle)
            binding!!.tvSubtitle.isVisible = true
            binding!!.tvSubtitle.text = subtitle.orEmpty()
        }
        // The text is built as 使用, a space, the amount, 元, the unit, a full-width comma, then the
        // action text. For example, amount "5" with the default unit gives "使用 5元余额，" followed by
        // the action text.
        val spannable = SpannableStringBuilder("使用 ")
            .append(amount)
            .append("元")
            .append("${unit}，")
            .append(actionText)
        // The leading "使用 " is three characters, so indices 3 to 3 + amount.length cover exactly
        // the amount. With "5" that is 3..4. Changing the prefix text would shift the red
        // highlight off the number.
        spannable.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.text_FF2D43, null)),
            3,
            3 + amount.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding!!.tvTitle.text = spannable
        // The same listener type handles both buttons, and the second argument, 0 or 1, tells
        // cancel and confirm apart.
        binding!!.btnCancel.setOnClickListener(RaiseRatioButtonListener(this, 0))
        binding!!.btnConfirm.setOnClickListener(RaiseRatioButtonListener(this, 1))
    }
}
