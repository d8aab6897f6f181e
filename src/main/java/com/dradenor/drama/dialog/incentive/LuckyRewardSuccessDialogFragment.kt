/*
 * Shows a full-screen dialog after a lucky reward is claimed. show() creates an instance, stores
 * the task, callback and optional claim result in plain fields, and hands it to the
 * FragmentManager. onViewCreated reads those fields to fill the coin and cash labels and plays a
 * random sound-effect and voice pair; one second after playback it reveals a guide hand when the
 * task has seriesUnlockDoubleInfo. The claim result decides whether the claim-again row and badge
 * appear. The ad source and ecpmScale decide whether a multiplier badge replaces the close button.
 */
package com.dradenor.drama.dialog.incentive

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope

import com.dradenor.drama.ad.AdManager
import com.dradenor.drama.audio.AudioScene
import com.dradenor.drama.bean.res.TaskClaimRes
import com.dradenor.drama.bean.res.TaskRes
import com.dradenor.drama.databinding.DialogLuckyRewardSuccessBinding
import com.dradenor.drama.dialog.base.BaseEarnDialogFragment

import kotlin.random.Random
import kotlin.time.Duration.Companion.milliseconds

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import unnamed.AnalyticsReporter
import unnamed.AudioPlayer
import unnamed.CommonUtils
import unnamed.DoubleUnlockObserver
import unnamed.LuckyRewardClickListener2
import unnamed.ViewUtils

/**
 * 幸运奖励领取成功弹窗：展示金币、现金金额，以及再领取、继续观看和关闭按钮。
 */
class LuckyRewardSuccessDialogFragment : BaseEarnDialogFragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; the delayed coroutine
     * reads it with a safe call because the view may already be gone.
     */
    var binding: DialogLuckyRewardSuccessBinding? = null
    /**
     * Set only by show() before the fragment is attached and never put into arguments, so these
     * values are lost when the system recreates the fragment.
     */
    var callback: ((Boolean) -> Unit)? = null
    var task: TaskRes? = null
    var claimResult: TaskClaimRes? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the dialog attaches the returned root itself.
        binding = DialogLuckyRewardSuccessBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment no longer holds the destroyed views.
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // The window is styled in onStart because the dialog window exists by then; the
        // transparent background lets the layout draw its own card, and MATCH_PARENT makes the
        // layout fill the screen.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // 背景暗度 0.7
            setDimAmount(0.7f)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // task is set only through show(), so a fragment the system recreated has none and
        // closes at once.
        val currentTask = task ?: return dismissAllowingStateLoss()

        // 随机播放一条解锁成功音效和一条语音，播放后延时 1 秒展示引导手势
        AudioPlayer.play(
            listOf(
                listOf(
                    AudioScene.SFX_DRAMA_UNLOCK_SUCCESS_01,
                    AudioScene.SFX_DRAMA_UNLOCK_SUCCESS_02,
                    AudioScene.SFX_DRAMA_UNLOCK_SUCCESS_03
                ).random(Random.Default),
                listOf(
                    AudioScene.VOICE_DRAMA_UNLOCK_SUCCESS_01,
                    AudioScene.VOICE_DRAMA_UNLOCK_SUCCESS_02,
                    AudioScene.VOICE_DRAMA_UNLOCK_SUCCESS_03
                ).random(Random.Default)
            )
        ) {
            // Runs on lifecycleScope, so the one-second delay is cancelled if the fragment is
            // destroyed first.
            lifecycleScope.launch {
                delay(1000.milliseconds)
                binding?.let { ui ->
                    AudioPlayer.play(AudioScene.guideHandScene(), null)
                    // The guide-hand audio plays in every case, but the hand is only shown when
                    // seriesUnlockDoubleInfo is non-null.
                    task?.let {
                        if (it.seriesUnlockDoubleInfo != null) {
                            ui.ivGuideHand.visibility = View.VISIBLE
                            ui.ivGuideHand.startAnimation()
                        }
                    }
                }
            }
        }

        // The task's coin value is written to tvEpisodeCount as plain text and then passed to
        // animateScale with 1.3f.
        val coinBefore = currentTask.coin
        binding!!.tvEpisodeCount.text = coinBefore.toString()
        ViewUtils.animateScale(binding!!.tvEpisodeCount, 1.3f)

        // 现金金额，可解析为数字时按金额格式显示
        var nowObtain = currentTask.redpacket.toString()
        binding!!.tvCashAmount.text = nowObtain.toDoubleOrNull()?.let { amount ->
            CommonUtils.formatMoney(amount)
        } ?: nowObtain
        ViewUtils.animateScale(binding!!.tvCashAmount, 1.3f)

        // Starts with the cash value and is overwritten by buttonText when a claim result exists;
        // with no claim result, the claim-again row and its badge are hidden instead.
        binding!!.tvClaimAgain.text = currentTask.cash.toString()
        if (claimResult != null) {
            binding!!.tvClaimAgain.text=claimResult?.buttonText
            binding!!.tvExtraBadge.text=claimResult?.buttonTips
        } else {
            binding!!.rlBtnClaimAgain.visibility = View.GONE
            binding!!.tvExtraBadge.visibility = View.GONE
        }
        // Registration is scoped to viewLifecycleOwner, not to the fragment, and the observer
        // receives this fragment and a flag that is true when the task has seriesUnlockDoubleInfo.
        AdManager.registerCacheObserver(viewLifecycleOwner,
            DoubleUnlockObserver(
                    currentTask.seriesUnlockDoubleInfo != null,
                this
            )
        )

        // The badge shows only when isWblSource() is true and ecpmScale is above zero, and in that
        // case the close button is removed; for example, an ecpmScale of 0 from that source hides
        // the badge and keeps the close button.
        if (AdManager.isWblSource()) {
            if (AdManager.ecpmScale > 0) {
                binding!!.rewardMultiplierBadge.visibility = View.VISIBLE
                binding!!.rewardMultiplierBadge.setMultiplier(AdManager.ecpmScale)
                binding!!.btnClose.visibility=View.GONE
            } else {
                binding!!.rewardMultiplierBadge.visibility = View.GONE
            }
        } else {
            binding!!.rewardMultiplierBadge.visibility = View.GONE
        }

        // One listener type serves all three buttons: index 0 is continue watching, 1 is claim
        // again and 2 is close.
        binding!!.btnContinueWatch.setOnClickListener(LuckyRewardClickListener2(this, 0))
        binding!!.btnClaimAgain.setOnClickListener(LuckyRewardClickListener2(this, 1))
        binding!!.btnClose.setOnClickListener(LuckyRewardClickListener2(this, 2))

        // The exposure event is reported only when the claim-again button was left visible.
        if (claimResult != null) {
            AnalyticsReporter.reportRewardButtonExposure("lucky_reward", "coin_redpack")
        }
    }


    companion object {
        private fun newInstance(): LuckyRewardSuccessDialogFragment {
            return LuckyRewardSuccessDialogFragment()
        }


        /**
         * This is the only code shown that sets task, so a dialog shown any other way dismisses
         * itself in onViewCreated.
         */
        fun show(
            fragmentManager: FragmentManager,
            task: TaskRes,
            callback: ((Boolean) -> Unit)? = null,
            scene: String,
            claimResult: TaskClaimRes? = null,
        ) {
            newInstance().apply {
                this.task = task
                this.callback = callback
                this.claimResult = claimResult
            }.show(fragmentManager, "LuckyRewardSuccessDialog")
        }
    }
}
