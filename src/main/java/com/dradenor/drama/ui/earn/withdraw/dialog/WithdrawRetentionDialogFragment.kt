/*
 * Shows a full-screen retention dialog before a withdraw, filled from a WithdrawRetentionInfoBean
 * passed through the arguments bundle. Closing it or tapping the primary text only dismisses it.
 * Only the continue button sends action "withdraw" under request key
 * request_withdraw_retention_result, which the parent sheet reads to go on with the withdraw. The
 * binding exists only between onCreateView and onDestroyView.
 */
package com.dradenor.drama.ui.earn.withdraw.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import com.dradenor.drama.audio.AudioScene
import com.dradenor.drama.bean.res.WithdrawRetentionInfoBean
import com.dradenor.drama.databinding.DialogWithdrawRetentionBinding
import com.dradenor.drama.dialog.base.BaseEarnDialogFragment
import java.util.Locale
import unnamed.AudioPlayer
import unnamed.ViewClickUtils
import unnamed.ViewUtils

class WithdrawRetentionDialogFragment : BaseEarnDialogFragment() {

    private var _binding: DialogWithdrawRetentionBinding? = null
    private val binding get() = _binding!!
    /**
     * This is null when the argument is absent or is not a WithdrawRetentionInfoBean; the texts
     * then keep their layout defaults.
     */
    private val retentionInfo by lazy {
        arguments?.getSerializable("retentionInfo") as? WithdrawRetentionInfoBean
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogWithdrawRetentionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // This is done in onStart because the dialog window exists by then. The transparent
        // background leaves only the layout visible over a 0.7 dim.
        dialog?.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            setDimAmount(0.7f)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AudioPlayer.play(
            listOf(AudioScene.SFX_WITHDRAW_RETENTION, AudioScene.VOICE_WITHDRAW_RETENTION),
            null,
        )
        dialog?.setCanceledOnTouchOutside(false)
        binding.apply {
            // 标题
            ViewUtils.setBold(tvMainTitle)
            ViewUtils.setBold(tvSubTitle)
            ViewClickUtils.applyClickEffect(cslBtnPrimary, 7, 0L)
            retentionInfo?.run {
                // A null or 0 prdType selects the first text, and any other value selects the
                // second.
                if ((retentionInfo?.prdType ?: 0) == 0) {
                    tvPrimary.text = "去看短剧，提升比例"
                }else{
                    tvPrimary.text = "去看广告，提升比例"
                }
                // %% prints a literal percent sign. A null increasePercent shows 10, and a value
                // of 15 gives +15%.
                tvMainTitle.text =
                    String.format(Locale.CHINA, "提现金额+%d%%", retentionInfo?.increasePercent ?: 10)
            }
            ivBtnClose.setOnClickListener { dismiss() }
            tvPrimary.setOnClickListener { dismiss() }
            // "继续提现": the sheet (request_withdraw_retention_result, action "withdraw") goes on with the withdraw.
            tvBtnContinue.setOnClickListener {
                setFragmentResult("request_withdraw_retention_result", bundleOf("action" to "withdraw"))
                dismiss()
            }
        }
    }

    companion object {
        fun show(fragmentManager: FragmentManager, retentionInfoBean: WithdrawRetentionInfoBean) {
            // The guard uses the same tag the dialog is shown under, so a second call while one is
            // attached is ignored.
            if (fragmentManager.findFragmentByTag("WithdrawConfirmDialogFragment") != null) return
            WithdrawRetentionDialogFragment().apply {
                arguments = bundleOf("retentionInfo" to retentionInfoBean)
            }.show(
                fragmentManager, "WithdrawConfirmDialogFragment"
            )
        }
    }
}
