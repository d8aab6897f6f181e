/*
 * Shows a cancelable reward-failure tip dialog: on view creation it plays two audio scenes, fills
 * fixed reward texts, optionally replaces the main text with message, highlights part of the extra
 * tag and reports an exposure event. The caller assigns message, onConfirm and claimResult on the
 * instance, and they are read in onViewCreated and in the click handlers, so they must be set
 * before the dialog is shown. Both buttons report a click with the same label and then dismiss;
 * only the primary button also runs onConfirm.
 */
package com.dradenor.drama.dialog.retain

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dradenor.drama.audio.AudioScene
import com.dradenor.drama.bean.res.TaskClaimRes
import com.dradenor.drama.databinding.DialogRewardFailTipBinding
import com.dradenor.drama.dialog.base.BaseEarnDialogFragment

import unnamed.AnalyticsReporter
import unnamed.AudioPlayer
import unnamed.PopupTypeConfig
import unnamed.ViewClickUtils
import unnamed.ViewUtils

class RewardFailTipDialogFragment : BaseEarnDialogFragment() {

    companion object

    var message: String? = null
    var onConfirm: (() -> Unit)? = null
    var claimResult: TaskClaimRes? = null
    private var _binding: DialogRewardFailTipBinding? = null
    /**
     * Non-null view of _binding; it throws if read before onCreateView or after onDestroyView, so
     * use it only while the view exists.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        _binding = DialogRewardFailTipBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AudioPlayer.play(listOf(AudioScene.SFX_FAIL, AudioScene.VOICE_REWARD_FAIL_TIP), null)
        binding.tvReward.text = "额外送你50%奖励"
        binding.tvRewardMore.text = "最高3元"

        // A null or empty message leaves tvPrimaryText with whatever the layout sets.
        message?.let { msg ->
            if (msg.isNotEmpty()) {
                binding.tvPrimaryText.text = msg
            }
        }
        ViewUtils.setupView(binding.tvReward)
        ViewUtils.setupView(binding.tvRewardMore)
        val highlightColor = Color.parseColor("#FFF480")
        val fullText = "额外+50%"
        val keepDefaultPrefix = "额外"
        binding.tvExtraTag.text = SpannableStringBuilder(fullText).apply {
            // 前缀保持默认颜色，其余部分高亮
            val start = if (fullText.startsWith(keepDefaultPrefix)) keepDefaultPrefix.length else 0
            // With the prefix matched, start is 2 and fullText has 6 characters, so the span
            // covers indexes 2 to 6, the "+50%" part; the check skips the span if start reaches
            // the end.
            if (start < fullText.length) {
                setSpan(
                    ForegroundColorSpan(highlightColor),
                    start,
                    fullText.length,
                    SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        ViewClickUtils.applyClickEffect(binding.btnPrimary, 3, 300L)
        binding.tvBtnExit.setOnClickListener {
            trackFailEvent("claim_failed_tip_close")
            dismissAllowingStateLoss()
        }
        binding.btnPrimary.setOnClickListener {
            trackFailEvent("claim_failed_tip_ok")
            dismissAllowingStateLoss()
            onConfirm?.invoke()
        }

        // 上报：奖励失败弹窗 - 曝光
        val label = PopupTypeConfig.resolveRedpackType(claimResult?.cash?.toString(), claimResult?.freeDuration)
        AnalyticsReporter.reportRewardGet("reward_fail", 8, true, false, true, label)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

    override fun onDestroyView() {
        // Clearing the binding before super drops the view references so the fragment does not
        // keep them after its view is destroyed.
        _binding = null
        super.onDestroyView()
    }

    private fun trackFailEvent(action: String) {
        val label = PopupTypeConfig.resolveRedpackType(claimResult?.cash?.toString(), claimResult?.freeDuration)
        AnalyticsReporter.reportRewardPopupClick("reward_fail", label, action, null, true, false, 0)
    }
}
