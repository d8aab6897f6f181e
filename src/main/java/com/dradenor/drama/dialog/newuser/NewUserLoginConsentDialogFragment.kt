package com.dradenor.drama.dialog.newuser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dradenor.drama.databinding.DialogNewUserLoginConsentBinding
import com.dradenor.drama.dialog.base.BaseEarnDialogFragment

/**
 * Asks before the WeChat login: agreeing dismisses the dialog and hands "agree" to onAction, cancelling only
 * dismisses. onAction is a plain field, so a fragment the system recreates agrees to nothing.
 */
class NewUserLoginConsentDialogFragment : BaseEarnDialogFragment() {

    var onAction: ((String) -> Unit)? = null
    private var binding: DialogNewUserLoginConsentBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogNewUserLoginConsentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.btnAgree.setOnClickListener {
            dismissAllowingStateLoss()
            onAction?.invoke("agree")
        }
        binding!!.btnCancel.setOnClickListener { dismissAllowingStateLoss() }
    }
}
