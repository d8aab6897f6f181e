/*
 * Shows the result dialog after coins are exchanged for cash. onCreate sets the dialog theme, and
 * onCreateView inflates the binding. onStart sizes the window, and onViewCreated fills the views from exchangeBean and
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

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.dradenor.drama.audio.AudioScene
import com.dradenor.drama.bean.res.ExchangeCoinToCashBean
import com.dradenor.drama.databinding.DialogCoinExchangeSuccessBinding
import com.yangui.qiflfkklucky.R

import kotlin.math.roundToInt

import unnamed.AudioPlayer
import unnamed.CoinExchangeClickListener
import unnamed.CommonUtils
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
    /** Runs when the collect button is tapped and the bean carries a coin task (see CoinExchangeClickListener). */
    @JvmField
    var onCoinTaskClick: (() -> Unit)? = null
    @JvmField
    var autoExchangeCallback: AutoExchangeCallback? = null

    /** The auto-exchange host's hooks: the collect tap and the dialog's dismissal. */
    interface AutoExchangeCallback {
        fun onAutoExchangeClick(view: View, data: ExchangeCoinToCashBean)
        fun onAutoExchangeDismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_EarnDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogCoinExchangeSuccessBinding.inflate(inflater, container, false)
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
            val exchangedCash = CommonUtils.formatAmount(bean.exchangedCash)

            val prefix = if (dialogType == DialogType.AUTO_EXCHANGE) {
                getString(R.string.earn_coin_exchange_banner_auto)
            } else {
                getString(R.string.earn_coin_exchange_banner_manual)
            }
            val fullText = getString(R.string.withdraw_yuan_suffix, exchangedCash)
            val textColor = ContextCompat.getColor(requireContext(), R.color.earn_coin_exchange_banner_amount)
            // The colour span runs from prefix.length to the end. It therefore relies on the
            // joined text starting with prefix, and it colours only the amount part.
            val spannable = SpannableString(prefix + fullText).apply {
                setSpan(ForegroundColorSpan(textColor), prefix.length, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            binding!!.tvExchangeBanner.text = spannable

            binding!!.tvPreviousAmount.text = CommonUtils.formatAmount(bean.previousCashBalance)
            binding!!.tvExchangedAmount.text = exchangedCash

            // The percentage comes from the cash balance after the exchange divided by the target,
            // scaled by 100, rounded and capped at 100; the target is at least one fen. For
            // example, 0.3 plus 0.2 against a target of 1.0 gives 50.
            val totalAfterExchange = bean.previousCashBalance + bean.exchangedCash
            val target = bean.nextWithdrawAmount.coerceAtLeast(0.01)
            val percent = ((totalAfterExchange / target) * 100).roundToInt().coerceAtMost(100)
            val targetText = CommonUtils.formatAmount(bean.nextWithdrawAmount)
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

    override fun onDismiss(dialog: android.content.DialogInterface) {
        super.onDismiss(dialog)
        autoExchangeCallback?.onAutoExchangeDismiss()
    }

    companion object {
        /** Shows the dialog for [bean]; the collect button runs [onCoinTaskClick] when the bean has a coin task. */
        fun showExchangeSuccess(
            fm: FragmentManager,
            bean: ExchangeCoinToCashBean,
            onCoinTaskClick: () -> Unit,
            type: DialogType
        ): WithdrawCoinExchangeSuccessDialogFragment = WithdrawCoinExchangeSuccessDialogFragment().apply {
            exchangeBean = bean
            dialogType = type
            this.onCoinTaskClick = onCoinTaskClick
            show(fm, WithdrawCoinExchangeSuccessDialogFragment::class.java.name)
        }

        /** The auto-exchange form: the collect tap and the dismissal go to [callback]. */
        fun show(
            fm: FragmentManager,
            bean: ExchangeCoinToCashBean,
            callback: AutoExchangeCallback,
            type: DialogType
        ): WithdrawCoinExchangeSuccessDialogFragment {
            var dialog: WithdrawCoinExchangeSuccessDialogFragment? = null
            dialog = showExchangeSuccess(fm, bean, { dialog?.binding?.let { callback.onAutoExchangeClick(it.btnCollect, bean) } }, type)
            dialog.autoExchangeCallback = callback
            return dialog
        }
    }
}
