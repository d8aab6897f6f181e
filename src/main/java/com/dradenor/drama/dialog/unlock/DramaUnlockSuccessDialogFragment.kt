/*
 * Shows the reward dialog after an episode unlock. onViewCreated reads taskRes, fills the
 * duration, cash and claim-again texts, wires the four buttons and reports an exposure event. It
 * then plays a random sound effect and voice line; once the lambda handed to AudioPlayer runs and
 * a further second passes, a guide hint sound plays and the hand animation starts. Callers must
 * set taskRes and onConfirm before the view is created. Continue sends "continue_watch" and
 * claim-again "unlock_again" through onConfirm, while the abandon button hands off to
 * GiveUpClickListener, which sends "exchange" only after a second confirmation.
 */
package com.dradenor.drama.dialog.unlock

import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.dradenor.drama.ad.AdManager
import com.dradenor.drama.audio.AudioScene
import com.dradenor.drama.bean.res.TaskRes
import com.dradenor.drama.databinding.DialogDramaUnlockSuccessBinding
import com.dradenor.drama.dialog.base.BaseEarnDialogFragment
import com.yangui.qiflfkklucky.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AnalyticsReporter
import unnamed.AudioPlayer
import unnamed.CommonUtils
import unnamed.ViewUtils

// 短剧解锁成功弹窗，展示奖励时长和现金，支持领取双倍按钮和引导动画
class DramaUnlockSuccessDialogFragment : BaseEarnDialogFragment() {

    companion object

    /**
     * Non-null only between onCreateView and onDestroyView, which is why the delayed coroutine in
     * playAudioWithUIUpdate rechecks it instead of using binding!!.
     */
    private var binding: DialogDramaUnlockSuccessBinding? = null

    // 弹窗操作回调，参数为动作名："continue_watch" 继续看剧，"unlock_again" 再领，"exchange" 放弃余额换取解锁时长
    var onConfirm: ((String) -> Unit)? = null

    // 解锁成功后的奖励数据
    var taskRes: TaskRes? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the dialog fragment attaches the returned root itself.
        binding = DialogDramaUnlockSuccessBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Cleared before super so the destroyed view hierarchy is not held, and late callbacks
        // find null.
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog window exists by then: a transparent background lets
        // the layout's own shapes show, MATCH_PARENT covers the screen, and 0.7 dims what lies
        // behind.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.MATCH_PARENT)
            setDimAmount(0.7f)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without taskRes (a fragment the system recreated) the dialog closes at once.
        val task = taskRes ?: return dismissAllowingStateLoss()

        // 播放动画语音合集
        playAudioWithUIUpdate()

        // 覆盖 XML 默认时长为实际值
        binding!!.tvEpisodeCount.text = "${taskRes?.freeDuration}"

        // 时长脉冲放大强调
        ViewUtils.scaleText(binding!!.tvEpisodeCount, 1.30f)

        binding!!.tvEpisodeLabel.setText(R.string.unlock_success_unlocked_label)

        // 覆盖 XML 默认余额为实际值，能解析为数字时按金额格式显示
        val cashText = task.cash.toString()
        // For example, cash 1.5 gives "1.5", which parses to 1.5 and goes through formatMoney;
        // text that does not parse is shown unchanged.
        binding!!.tvCashAmount.text = cashText.toDoubleOrNull()?.let { CommonUtils.formatMoney(it) } ?: cashText

        // 脉冲放大强调余额数字
        ViewUtils.scaleText(binding!!.tvCashAmount, 1.30f)

        // Default for the claim-again label; it is overwritten below whenever
        // seriesUnlockDoubleInfo is present.
        binding!!.tvClaimAgain.text = task.cash.toString()

        // 有额外红包奖励，显示再领金额和提示文字
        val seriesUnlockDoubleInfo = task.seriesUnlockDoubleInfo
        if (seriesUnlockDoubleInfo != null) {
            // With a minimum the label shows a range, e.g. min 0.1 and max 2 give "再领0.1~2元";
            // without one it shows only the maximum.
            if (seriesUnlockDoubleInfo.redpacketMin != null) {
                binding!!.tvClaimAgain.text = "再领${seriesUnlockDoubleInfo.redpacketMin}~${seriesUnlockDoubleInfo.redpacketMax}元"
            } else {
                binding!!.tvClaimAgain.text = "再领最高${seriesUnlockDoubleInfo.redpacketMax}元"
            }
            binding!!.tvExtraBadge.text = seriesUnlockDoubleInfo.tips
        } else {
            // 无额外红包奖励，隐藏标签
            binding!!.tvExtraBadge.visibility = View.GONE
        }

        // 兑换红包大于 0元且兑换时长大于 0时设置红包金额和兑换时长
        if (task.exchangeRedpacket > 0 && task.exchangeFreeDuration > 0) {
            // Set only when both values are positive; otherwise the button keeps its layout text.
            // For example, 0.3 and 10 give "0.3元余额，换10分钟解锁".
            binding!!.btnAbandon.text = "${task.exchangeRedpacket}元余额，换${task.exchangeFreeDuration}分钟解锁"
        }

        // 给【放弃余额】添加下划线
        binding!!.btnAbandon.paintFlags = binding!!.btnAbandon.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        // 继续观看
        binding!!.btnContinueWatch.setOnClickListener {
            onConfirm?.invoke("continue_watch")
            dismiss()
        }

        // 双倍领取逻辑
        binding!!.btnClaimAgain.setOnClickListener {
            onConfirm?.invoke("unlock_again")
            dismiss()
        }

        // 兑换逻辑
        binding!!.btnAbandon.setOnClickListener(GiveUpClickListener(this, task))

        // 关闭弹窗
        binding!!.btnClose.setOnClickListener {
            dismiss()
        }

        // 根据广告配置是否显示双倍徽标
        if (AdManager.isWblSource() && AdManager.ecpmScale > 0) {
            // 双倍徽标显示，关闭按钮不显示
            binding!!.rewardMultiplierBadge.visibility = View.VISIBLE
            // ecpmScale is passed only when it is above zero; hiding btnClose then leaves the
            // continue and claim buttons as the only exits.
            binding!!.rewardMultiplierBadge.setMultiplier(AdManager.ecpmScale)
            binding!!.btnClose.visibility = View.GONE
        } else {
            binding!!.rewardMultiplierBadge.visibility = View.GONE
        }

        // 上报奖励弹窗领取按钮曝光事件
        AnalyticsReporter.reportRewardButtonExposure("claim_success", "unlock_redpack")
    }

    // 随机播放解锁成功音效和语音，播放后等待 1s，再播引导提示音效并开启引导手势动画
    private fun playAudioWithUIUpdate() {
        // Picks one of three effects and one of three voice lines at random and hands them to
        // play as one ordered list; the trailing lambda holds the delayed follow-up.
        AudioPlayer.play(
            listOf(
                // 音效
                listOf(
                    AudioScene.SFX_DRAMA_UNLOCK_SUCCESS_01,
                    AudioScene.SFX_DRAMA_UNLOCK_SUCCESS_02,
                    AudioScene.SFX_DRAMA_UNLOCK_SUCCESS_03
                ).random(),
                // 语音
                listOf(
                    AudioScene.VOICE_DRAMA_UNLOCK_SUCCESS_01,
                    AudioScene.VOICE_DRAMA_UNLOCK_SUCCESS_02,
                    AudioScene.VOICE_DRAMA_UNLOCK_SUCCESS_03
                ).random()
            )
        ) {
            lifecycleScope.launch {
                delay(1000)
                // The one-second delay can outlast the view, and binding is null after
                // onDestroyView, so the hint sound and the animation are both skipped then.
                val b = binding ?: return@launch
                AudioPlayer.play(AudioScene.guideVoice(), null)
                b.ivGuideHand.visibility = View.VISIBLE
                b.ivGuideHand.startAnimation()
            }
        }
    }
}
