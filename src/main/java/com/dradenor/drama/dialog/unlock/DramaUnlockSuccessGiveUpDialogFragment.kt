/*
 * Shows a confirmation dialog for giving up balance. show() creates the fragment, stores the
 * message and both callbacks straight into its fields, and adds it under a fixed tag.
 * onViewCreated puts the message into the layout and wires cancel and confirm, each running its
 * callback before dismissing. Because these fields are not kept in arguments, a fragment the
 * system recreates has a null message and null callbacks, and the ?. calls then do nothing.
 */
package com.dradenor.drama.dialog.unlock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import unnamed.GiveUpDialogClickListener
import com.dradenor.drama.databinding.DialogDramaUnlockSuccessGiveUpBinding
import com.dradenor.drama.dialog.base.BaseEarnDialogFragment

/**
 * 短剧解锁成功弹窗——放弃余额二次确认弹窗
 */
class DramaUnlockSuccessGiveUpDialogFragment : BaseEarnDialogFragment() {

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            message: CharSequence?,
            onConfirm: () -> Unit = {},
            onCancel: () -> Unit = {}
        ) {
            // 已在展示时不重复添加
            if (fragmentManager.findFragmentByTag("DramaUnlockSuccessGiveUpDialog") == null) {
                val fragment = DramaUnlockSuccessGiveUpDialogFragment()
                fragment.message = message
                fragment.onConfirm = onConfirm
                fragment.onCancel = onCancel
                // commitAllowingStateLoss lets the add go ahead without throwing even after state
                // has been saved.
                fragmentManager.beginTransaction().add(fragment, "DramaUnlockSuccessGiveUpDialog")
                    .commitAllowingStateLoss()
            }
        }
    }

    private var binding: DialogDramaUnlockSuccessGiveUpBinding? = null
    private var message: CharSequence? = null
    var onConfirm: (() -> Unit)? = null
    var onCancel: (() -> Unit)? = null

    override val windowStyle: DialogWindowStyle = DialogWindowStyle.WRAP_CONTENT

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogDramaUnlockSuccessGiveUpBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 设置提示文案
        message?.let { binding!!.tvContent.text = it }

        // 设置取消按钮
        binding!!.tvBtnCancel.setOnClickListener(GiveUpDialogClickListener(this, 1))

        // 设置确认按钮
        // The callback runs before dismiss; from GiveUpClickListener it also dismisses the parent
        // dialog.
        binding!!.tvBtnConfirm.setOnClickListener(GiveUpDialogClickListener(this, 0))
    }
}
