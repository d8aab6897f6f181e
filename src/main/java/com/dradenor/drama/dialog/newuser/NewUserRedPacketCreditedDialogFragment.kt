package com.dradenor.drama.dialog.newuser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dradenor.drama.databinding.DialogNewUserRedPacketCreditedBinding
import com.dradenor.drama.dialog.base.BaseEarnDialogFragment
import unnamed.RedPacketCreditedClickListener
import unnamed.ViewClickUtils

/**
 * The red packet is credited: shows the amount given as "arg_content" and offers a rewarded ad.
 * The watch-ad button runs onAction and leaves the dialog open (the ad callback closes it); the
 * close button dismisses.
 */
class NewUserRedPacketCreditedDialogFragment : BaseEarnDialogFragment() {

    var onAction: (() -> Unit)? = null
    private var binding: DialogNewUserRedPacketCreditedBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogNewUserRedPacketCreditedBinding.inflate(inflater, container, false)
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
        ViewClickUtils.applyClickEffect(binding!!.btnWatchAd, 7, 0L)
        binding!!.btnWatchAd.setOnClickListener(RedPacketCreditedClickListener(this, 1))
        binding!!.btnClose.setOnClickListener(RedPacketCreditedClickListener(this, 0))
    }
}
