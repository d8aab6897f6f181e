/*
 * Shows a full-screen dialog confirming a withdrawal request. onViewCreated plays a sound, reads
 * the amount from the "withdraw_yuan" argument, cleans it up for display, underlines the got-it
 * button and attaches one listener class to three buttons. requireArguments throws when no
 * argument bundle was set, so the caller must supply one before the view is created. binding is
 * valid only between onCreateView and onDestroyView. onDismissCallback runs on every dismissal.
 */
package com.dradenor.drama.ui.earn.withdraw.dialog

import android.content.DialogInterface
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings

import com.dradenor.drama.audio.AudioScene
import com.dradenor.drama.databinding.DialogWithdrawProcessingBinding
import com.yangui.qiflfkklucky.R

import unnamed.AudioPlayer
import unnamed.ProcessingActionListener

class WithdrawProcessingDialogFragment : DialogFragment() {

    @JvmField
    var binding: DialogWithdrawProcessingBinding? = null
    @JvmField
    var onDismissCallback: (() -> Unit)? = null
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_EarnDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.dialog_withdraw_processing, container, false)

        // Looks up a required child view, failing with the resource name of the missing ID
        fun <T : View> findRequired(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val btnClose = findRequired<ImageView>(R.id.btn_close)
        val btnContinueWatch = findRequired<TextView>(R.id.btn_continue_watch)
        val btnGotIt = findRequired<TextView>(R.id.btn_got_it)
        findRequired<ConstraintLayout>(R.id.card_root)
        findRequired<LinearLayout>(R.id.content_column)
        findRequired<ImageView>(R.id.iv_wechat_processing)
        findRequired<LinearLayout>(R.id.status_card)
        findRequired<TextView>(R.id.tv_arrival_hint)
        findRequired<TextView>(R.id.tv_title)
        val tvWithdrawAmount = findRequired<TextView>(R.id.tv_withdraw_amount)
        findRequired<TextView>(R.id.tv_withdraw_amount_unit)

        // The root must be a ConstraintLayout or this cast throws. Only the four views used later
        // are kept in the binding.
        binding = DialogWithdrawProcessingBinding(
            view as ConstraintLayout,
            btnClose,
            btnContinueWatch,
            btnGotIt,
            tvWithdrawAmount,
        )
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The callback runs after super, so the fragment's own dismissal handling has already
        // happened when it fires.
        onDismissCallback?.invoke()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable())
            // The window fills the screen in both directions, while the transparent background
            // lets the dim show around the card.
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
            )
            setDimAmount(0.7f)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AudioPlayer.play(AudioScene.SFX_WITHDRAW_APPLY, null)
        // A missing key becomes an empty string. The unit 元 is removed and the rest trimmed.
        val amountArg = (requireArguments().getString("withdraw_yuan") ?: "").replace("\u5143", "")
            .trim()
        // A blank result is shown as "0". For example, an absent argument gives "", which becomes
        // "0".
        val amount = amountArg.ifBlank { "0" }
        binding!!.tvWithdrawAmount.text = amount
        // The underline flag is ORed in, so the flags already on the paint are kept.
        binding!!.btnGotIt.paintFlags = binding!!.btnGotIt.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        // One listener class handles all three buttons. The index 0 marks close, 1 marks got-it
        // and 2 marks continue-watch.
        binding!!.btnClose.setOnClickListener(ProcessingActionListener(this, 0))
        binding!!.btnGotIt.setOnClickListener(ProcessingActionListener(this, 1))
        binding!!.btnContinueWatch.setOnClickListener(ProcessingActionListener(this, 2))
    }

    companion object
}
