/*
 * Shows the result dialog after coins are exchanged for cash. onCreate sets the dialog theme, and
 * onCreateView inflates the layout and checks that every expected child is present before building
 * the binding. onStart sizes the window, and onViewCreated fills the views from exchangeBean and
 * dialogType, then attaches the button listeners. Callers set exchangeBean, dialogType and
 * callback as plain fields before the view is created. binding exists only between onCreateView
 * and onDestroyView, and every later use dereferences it with !!, so it must stay inside that
 * window.
 */
package com.dradenor.drama.ui.earn.withdraw.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings

import com.dradenor.drama.audio.AudioScene
import com.dradenor.drama.bean.res.ExchangeCoinToCashBean
import com.dradenor.drama.databinding.DialogCoinExchangeSuccessBinding
import com.yangui.qiflfkklucky.R

import kotlin.math.roundToInt
import kotlin.ranges.RangesKt

import unnamed.AmountFormatter
import unnamed.AudioPlayer
import unnamed.CoinExchangeClickListener
import unnamed.MessageBuilder
import unnamed.ViewClickUtils
import unnamed.ViewUtils

class WithdrawCoinExchangeSuccessDialogFragment : DialogFragment() {

    /**
     * EXCHANGE selects the manual banner prefix and AUTO_EXCHANGE selects the auto one. Nothing
     * else in this class depends on the type.
     */
    enum class DialogType { EXCHANGE, AUTO_EXCHANGE }

    @JvmField
    var binding: DialogCoinExchangeSuccessBinding? = null
    @JvmField
    var exchangeBean: ExchangeCoinToCashBean? = null
    @JvmField
    var dialogType: DialogType = DialogType.EXCHANGE
    /**
     * Nothing in this class invokes it. onDestroyView resets it to null together with binding.
     */
    @JvmField
    var callback: ((View?, View?, View?) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_EarnDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the dialog attaches the returned root itself.
        val view = inflater.inflate(R.layout.dialog_coin_exchange_success, container, false)

        // Looks up a required child view, failing with the resource name of the missing ID
        fun <T : View> findRequired(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Views whose results are thrown away are still looked up, so a layout missing any of them
        // fails here with the resource name of the ID instead of later.
        val btnClose = findRequired<ImageView>(R.id.btn_close)
        val btnCollect = findRequired<LinearLayout>(R.id.btn_collect)
        findRequired<ConstraintLayout>(R.id.card_root)
        findRequired<ImageView>(R.id.iv_banner)
        val ivBtnIcon = findRequired<ImageView>(R.id.iv_btn_icon)
        val progressBar = findRequired<ProgressBar>(R.id.progress_bar)
        findRequired<ConstraintLayout>(R.id.progress_card)
        findRequired<LinearLayout>(R.id.target_badge)
        val tvBtnLabel = findRequired<TextView>(R.id.tv_btn_label)
        val tvExchangeBanner = findRequired<TextView>(R.id.tv_exchange_banner)
        val tvExchangedAmount = findRequired<TextView>(R.id.tv_exchanged_amount)
        findRequired<TextView>(R.id.tv_exchanged_amount_unit)
        findRequired<TextView>(R.id.tv_new_badge)
        findRequired<TextView>(R.id.tv_plus)
        val tvPreviousAmount = findRequired<TextView>(R.id.tv_previous_amount)
        findRequired<TextView>(R.id.tv_previous_amount_unit)
        val tvProgressHint = findRequired<TextView>(R.id.tv_progress_hint)
        val tvTargetAmount = findRequired<TextView>(R.id.tv_target_amount)
        findRequired<TextView>(R.id.tv_target_footer)
        findRequired<TextView>(R.id.tv_title)
        findRequired<TextView>(R.id.tv_unit)

        // The root must be a FrameLayout or this cast throws. The binding keeps only the views
        // used later.
        binding = DialogCoinExchangeSuccessBinding(
            view as FrameLayout,
            btnClose,
            btnCollect,
            ivBtnIcon,
            progressBar,
            tvBtnLabel,
            tvExchangeBanner,
            tvExchangedAmount,
            tvPreviousAmount,
            tvProgressHint,
            tvTargetAmount,
        )
        return binding!!.root
    }

    override fun onDestroyView() {
        // Both references are cleared before super, so nothing here keeps the destroyed view tree
        // reachable.
        callback = null
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // A ColorDrawable created with no color is transparent, so only the layout's own card
            // shows.
            setBackgroundDrawable(ColorDrawable())
            // The width is 88% of the screen, truncated. For example, 1080 px gives 950.4, which
            // becomes 950. The height fills the screen.
            val width = (resources.displayMetrics.widthPixels * 0.88f).toInt()
            setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT)
            setDimAmount(0.7f)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This plays on every view creation, including when the view is recreated.
        AudioPlayer.play(AudioScene.SFX_EARN_COIN_EXCHANGE_TO_CASH, null)
        ViewClickUtils.applyClickEffect(binding!!.btnCollect, 7, 0L)
        ViewUtils.setTextScale(binding!!.tvPreviousAmount, 1.3f)
        ViewUtils.setTextScale(binding!!.tvExchangedAmount, 1.3f)

        // With a null bean the whole fill is skipped and the labels keep their layout defaults.
        // The two listeners below are still attached.
        exchangeBean?.let { bean ->
            val exchangedCash = AmountFormatter.format(bean.exchangedCash)

            val prefix = if (dialogType == DialogType.AUTO_EXCHANGE) {
                getString(R.string.earn_coin_exchange_banner_auto)
            } else {
                getString(R.string.earn_coin_exchange_banner_manual)
            }
            val fullText = getString(R.string.withdraw_yuan_suffix, exchangedCash)
            val textColor = ContextCompat.getColor(requireContext(), R.color.earn_coin_exchange_banner_amount)
            // The colour span runs from prefix.length to the end. It therefore relies on the
            // joined text starting with prefix, and it colours only the amount part.
            val spannable = SpannableString(MessageBuilder.join(prefix, fullText)).apply {
                setSpan(ForegroundColorSpan(textColor), prefix.length, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            binding!!.tvExchangeBanner.text = spannable

            binding!!.tvPreviousAmount.text = AmountFormatter.format(bean.previousCashBalance)
            binding!!.tvExchangedAmount.text = exchangedCash

            // The percentage comes from the cash balance after the exchange divided by the target,
            // scaled by 100 and rounded. The target first passes through RangesKt.a, and the
            // result passes through RangesKt.d with 100. For example, 0.3 plus 0.2 against a
            // target of 1.0 gives 50.
            val totalAfterExchange = bean.previousCashBalance + bean.exchangedCash
            val target = RangesKt.a(bean.nextWithdrawAmount)
            val percent = RangesKt.d(((totalAfterExchange / target) * 100).roundToInt(), 100)
            val targetText = AmountFormatter.format(bean.nextWithdrawAmount)
            binding!!.tvProgressHint.text = getString(R.string.earn_coin_exchange_progress_fmt, targetText)
            binding!!.progressBar.progress = percent
            binding!!.tvTargetAmount.text = getString(R.string.earn_coin_exchange_target_fmt, targetText)

            val coinTask = bean.coinTask
            // The button is enabled in both branches below.
            binding!!.btnCollect.isEnabled = true
            // When a coin task exists, the icon shows and the label carries the reward rounded to
            // a whole number, so 12.6 becomes 13. Otherwise the icon is removed from layout and a
            // plain accept label is used.
            if (coinTask != null) {
                binding!!.ivBtnIcon.visibility = View.VISIBLE
                binding!!.tvBtnLabel.text = getString(R.string.earn_coin_reward_dialog_collect_more, coinTask.reward.roundToInt())
            } else {
                binding!!.ivBtnIcon.visibility = View.GONE
                binding!!.tvBtnLabel.text = getString(R.string.earn_task_complete_accept)
            }
        }

        // One listener class serves both buttons. The index 0 marks close and 1 marks collect.
        binding!!.btnClose.setOnClickListener(CoinExchangeClickListener(this, 0))
        binding!!.btnCollect.setOnClickListener(CoinExchangeClickListener(this, 1))
    }

    companion object
}
