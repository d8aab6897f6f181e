/*
 * Shows a confirmation dialog with a withdraw amount read from its arguments, a close button and a
 * confirm button. The view binding exists only between onCreateView and onDestroyView, and the
 * text and click setup in onViewCreated relies on it being set. Confirming runs the
 * caller-assigned confirmAction, if there is one, and then dismisses. Closing only dismisses.
 */
package com.dradenor.drama.ui.earn.withdraw.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowCompat
import com.dradenor.drama.databinding.DialogCoinWithdrawConfirmBinding
import com.dradenor.drama.dialog.base.BaseEarnDialogFragment
import unnamed.ViewUtils

class CoinWithdrawConfirmDialog : BaseEarnDialogFragment() {

    companion object {
        private const val ARG_AMOUNT = "arg_amount"
    }

    private var binding: DialogCoinWithdrawConfirmBinding? = null
    /**
     * Read lazily on first use. A missing value becomes an empty string, but if the fragment has
     * no arguments bundle at all, requireArguments throws.
     */
    private val amount by lazy {
        requireArguments().getString(ARG_AMOUNT).orEmpty()
    }

    /**
     * This is not stored in the arguments, so after the fragment is recreated it is null until set
     * again and confirming then only dismisses.
     */
    var confirmAction: (() -> Unit)? = null

    override val windowStyle: DialogWindowStyle
        get() = DialogWindowStyle.WRAP_CONTENT

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogCoinWithdrawConfirmBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Cleared so the fragment does not keep a reference to the destroyed view hierarchy.
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, once the dialog window exists. It sets a transparent background so
        // only the layout's own drawing shows, wrap-content size, and a 70% dim behind the dialog.
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setDimAmount(0.7f)
            WindowCompat.setDecorFitsSystemWindows(window, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.tvAmountNum.text = amount
        binding!!.ivBtnClose.setOnClickListener { dialog?.dismiss() }
        binding!!.llBtnConfirm.setOnClickListener {
            confirmAction?.invoke()
            dialog?.dismiss()
        }
        ViewUtils.applyTextStyle(binding!!.tvTitle)
        ViewUtils.applyTextStyle(binding!!.tvAmountNum)
    }
}
