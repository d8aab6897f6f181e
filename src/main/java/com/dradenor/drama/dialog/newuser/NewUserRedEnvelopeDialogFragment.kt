package com.dradenor.drama.dialog.newuser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dradenor.drama.databinding.DialogNewUserRedEnvelopeBinding
import com.dradenor.drama.dialog.base.BaseEarnDialogFragment
import unnamed.ViewClickUtils

/**
 * The new-user red envelope: shows the amount given as "arg_content"; opening it dismisses the
 * envelope and runs onAction, closing only dismisses. onAction is a plain field, so a fragment the
 * system recreates opens to nothing.
 */
class NewUserRedEnvelopeDialogFragment : BaseEarnDialogFragment() {

    var onAction: (() -> Unit)? = null
    private var binding: DialogNewUserRedEnvelopeBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogNewUserRedEnvelopeBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false
        binding!!.tvAmount.text = arguments?.getString("arg_content").orEmpty()
        ViewClickUtils.applyClickEffect(binding!!.btnOpen, 7, 0L)
        binding!!.btnOpen.setOnClickListener {
            dismissAllowingStateLoss()
            onAction?.invoke()
        }
        binding!!.btnClose.setOnClickListener { dismissAllowingStateLoss() }
    }
}
