/*
 * A full-screen coin reward dialog that shows one of three presentations, all read from its
 * arguments in onCreate. onViewCreated binds the views for the chosen presentation, starts the
 * completion audio and animations, wires the buttons and reports analytics. Clicks on the primary
 * button go to EarnCoinRewardClickListener. In CHAIN mode each ad step's result comes back through
 * ChainPrimaryClickCallback, which rebinds the same views through bindReward and
 * updateMultiplierBadge. rewardTask, primaryClickPending, adMultiple and hasNext are the shared
 * state that decides the button label, whether watching is allowed and which analytics events
 * fire. The callbacks and the binding are dropped when the view is destroyed.
 */
package com.dradenor.drama.ui.earn.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.dradenor.drama.ad.AdManager
import com.dradenor.drama.audio.AudioScene
import com.dradenor.drama.bean.res.CoinTASK
import com.dradenor.drama.databinding.DialogEarnUi2CoinRewardBinding
import com.yangui.qiflfkklucky.R
import java.util.Locale
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AnalyticsReporter
import unnamed.AudioPlayer
import unnamed.ViewClickUtils

class EarnCoinRewardDialogFragment : DialogFragment() {

    /**
     * This is non-null only between onCreateView and onDestroyView; binding throws outside that
     * window, so delayed code reads _binding instead.
     */
    private var _binding: DialogEarnUi2CoinRewardBinding? = null
    internal val binding get() = _binding!!

    /** Cached task for CHAIN presentation */
    internal var rewardTask: CoinTASK? = null

    // ==================== Callbacks ====================

    /** Runs the ad for [CoinTASK] and reports (coins, the next task or null at the chain's end, ad multiple). */
    var rewardCallback: ((CoinTASK, (Int, CoinTASK?, Double) -> Unit) -> Unit)? = null

    var onWatchClosed: (() -> Unit)? = null

    var onCloseCallback: (() -> Unit)? = null

    /**
     * The ordinal of each constant is stored under "presentation" in the arguments, so reordering
     * the constants changes which mode a stored value selects.
     */
    enum class Presentation { CHAIN, PRE_CLAIM, TIMED_SUCCESS }

    internal var presentation = Presentation.CHAIN
    /**
     * While true, bindReward leaves the primary button disabled; ChainPrimaryClickCallback clears
     * it when a chain step returns.
     */
    internal var primaryClickPending = false
    private var primaryText: String? = null
    internal var showHongbao = false
    private var showPlayButton = true
    /**
     * In TIMED_SUCCESS this decides whether another level follows, which gates the skip button,
     * the extra-multiplier tag and button exposure.
     */
    internal var hasNext = false

    /** 外部可覆写；null 时按 presentation 推导 */
    private var popupType: String? = null

    /** 广告倍率（如 2.0 表示 2 倍） */
    internal var adMultiple: Double = 1.0

    /** 当前金额的额外倍率（百分比值，如 20 表示 +20%） */
    private var curExtraMultiplier: Int = 0

    /** 下一级的额外倍率（百分比值），用于额外倍率标签 */
    private var nextExtraMultiplier: Int = 0

    /**
     * CHAIN allows watching only while a next task is cached, so once a step returns a null task
     * the chain has ended.
     */
    fun isWatchVideoAllowed() = when (presentation) {
        Presentation.CHAIN -> rewardTask != null
        Presentation.PRE_CLAIM -> true
        Presentation.TIMED_SUCCESS -> hasNext
    }

    /**
     * A "popup_type" argument overrides the value derived from the presentation.
     */
    fun getPopupType(): String = popupType ?: when (presentation) {
        Presentation.CHAIN -> "coin_claim"
        Presentation.PRE_CLAIM, Presentation.TIMED_SUCCESS -> "hourly_redpack"
    }

    /**
     * PRE_CLAIM never reports button exposure here; its exposure is reported once in onViewCreated
     * through reportRewardPopupExposure.
     */
    fun trackExposure() {
        val shouldReport = when (presentation) {
            Presentation.CHAIN -> rewardTask != null
            Presentation.TIMED_SUCCESS -> hasNext
            Presentation.PRE_CLAIM -> false
        }
        if (!shouldReport) return
        AnalyticsReporter.reportRewardButtonExposure(getPopupType(), "coin_only")
    }

    /**
     * The watch flag sent is true whenever a reason is given, even if watching is not allowed.
     */
    fun trackClaim(btnType: String, reason: String?) {
        val rewardAmount = requireArguments().getInt("reward_amount")
        AnalyticsReporter.reportRewardPopupClick(
            getPopupType(), "coin_only", btnType, reason, reason != null || isWatchVideoAllowed(), false, 0
        )
    }

    /**
     * The guide hand appears only after the completion sound finishes, plus a one-second delay.
     */
    private fun playCompleteAudioWithUIUpdate() {
        AudioPlayer.play(AudioScene.TASK_END_GET_REWARD) {
            lifecycleScope.launch { showGuideHandAfterDelay() }
        }
    }

    private suspend fun showGuideHandAfterDelay() {
        delay(1000L.toDuration(DurationUnit.MILLISECONDS))
        // The view may be destroyed during the delay, because lifecycleScope follows the fragment
        // rather than the view, so this returns without touching any views.
        val b = _binding ?: return
        AudioPlayer.play(AudioScene.guideHandScene(), null)
        b.ivGuideHand.isVisible = true
        b.ivGuideHand.startAnimation()
    }

    // ==================== Lifecycle ====================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_EarnDialog_Fullscreen)
        // The stored ordinal indexes the entries directly, so a value outside 0..2 throws here; a
        // missing key gives CHAIN.
        presentation = Presentation.entries[
            requireArguments().getInt("presentation", Presentation.CHAIN.ordinal)
        ]
        primaryText = requireArguments().getString("primary_text")
        showHongbao = requireArguments().getBoolean("show_hongbao", false)
        showPlayButton = requireArguments().getBoolean("show_play", true)
        hasNext = requireArguments().getBoolean("has_next", false)
        popupType = requireArguments().getString("popup_type")
        adMultiple = requireArguments().getDouble("ad_multiple", 1.0)
        // Both extra multipliers are percentages, so 20 means +20%.
        curExtraMultiplier = requireArguments().getInt("cur_extra_multiplier", 0)
        nextExtraMultiplier = requireArguments().getInt("next_extra_multiplier", 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = DialogEarnUi2CoinRewardBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The callbacks are nulled with the view so the caller's lambdas are not kept after it is
     * gone; nothing sets them again if the view is recreated.
     */
    override fun onDestroyView() {
        rewardCallback = null
        onWatchClosed = null
        onCloseCallback = null
        _binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // The window fills the screen with a transparent background and draws edge to edge behind
        // the system bars.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setDimAmount(0.7f) // 设置半透明背景，透明度 70%
            WindowCompat.setDecorFitsSystemWindows(this, false)
        }
    }

    // ==================== View ====================

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rewardAmount = requireArguments().getInt("reward_amount")
        val hintText = requireArguments().getString("hint_text") ?: ""

        when (presentation) {
            // rewardTask does not come from the arguments, so it must be assigned before the view
            // is created; otherwise CHAIN binds as the end of the chain.
            Presentation.CHAIN -> bindReward(rewardAmount, rewardTask, hintText)

            // PRE_CLAIM shows the title and a plain claim button with no hint, skip or trailing
            // icon.
            Presentation.PRE_CLAIM -> {
                binding.tvRewardTitle.isVisible = true
                binding.tvRewardTitle.text = getString(R.string.earn_reward_dialog_title)
                binding.tvRewardAmount.text = rewardAmount.toString()
                binding.rowHint.isVisible = false
                binding.btnSkip.isVisible = false
                binding.ivPrimaryTrailing.isVisible = false
                binding.ivPrimaryIcon.isVisible = true
                binding.btnWatchVideo.setBackgroundResource(R.drawable.withdraw_sign_btn_bg)
                binding.tvWatchVideoText.text = getString(R.string.earn_claim_reward_btn)
                binding.tvWatchVideoText.setTextColor(
                    ContextCompat.getColor(requireContext(), android.R.color.white),
                )
            }

            Presentation.TIMED_SUCCESS -> {
                binding.tvRewardTitle.isVisible = false
                binding.tvRewardAmount.text = rewardAmount.toString()
                setHintText(hintText)
                // Skip appears only when another level follows, and the last level shows no
                // trailing icon.
                binding.btnSkip.isVisible = hasNext
                if (!hasNext) {
                    binding.ivPrimaryTrailing.isVisible = false
                } else {
                    binding.ivPrimaryTrailing.setImageResource(
                        if (showHongbao) R.mipmap.icon_btn_earn_more_redpacket else R.mipmap.icon_btn_earn_more_coin,
                    )
                }
                binding.ivPrimaryIcon.isVisible = showPlayButton && hasNext
                // A "primary_text" argument replaces the default accept label.
                binding.tvWatchVideoText.text = primaryText
                    ?: getString(R.string.earn_task_complete_accept)

                // 仅在有下一级且有额外倍率时显示标签
                val showMultTag = hasNext && nextExtraMultiplier > 0
                binding.tvExtraMultiplierTag.isVisible = showMultTag
                if (showMultTag) {
                    binding.tvExtraMultiplierTag.text =
                        String.format(Locale.CHINA, "奖励+%d%%", nextExtraMultiplier)
                }

                // The last level uses the accept style; with a next level the button takes the
                // white-text watch style, matching bindReward.
                if (!hasNext) {
                    binding.btnWatchVideo.setBackgroundResource(R.drawable.earn_task_accept_btn_bg)
                    binding.tvWatchVideoText.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.text_8B521E
                        )
                    )
                } else {
                    binding.btnWatchVideo.setBackgroundResource(R.drawable.withdraw_sign_btn_bg)
                    binding.tvWatchVideoText.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            android.R.color.white
                        )
                    )
                }
            }
        }

        // Animation & audio
        playCompleteAudioWithUIUpdate()
        // PRE_CLAIM hides all four Lottie layers.
        val showAnimation = presentation != Presentation.PRE_CLAIM
        binding.lottieLight.isVisible = showAnimation
        binding.lottieStar.isVisible = showAnimation
        binding.lottieTitle.isVisible = showAnimation
        binding.lottieConfetti.isVisible = showAnimation

        // Clicks
        binding.btnClose.setOnClickListener { dismiss() }
        binding.ivBtnCloseBottom.setOnClickListener { dismiss() }
        binding.btnWatchVideo.setOnClickListener(EarnCoinRewardClickListener(this))
        binding.btnSkip.setOnClickListener { dismiss() }
        ViewClickUtils.applyClickEffect(binding.btnWatchVideo, 3, 300L)

        // 超级高倍角标
        binding.ivBadgeSuperHigh.isVisible = true
        binding.ivBadgeSuperHigh.bringToFront()
        // 确保所有父容器都允许子视图超出边界
        var parent: ViewGroup? = binding.ivBadgeSuperHigh.parent as? ViewGroup
        // Every ancestor up to the root has clipping turned off so the badge can be drawn outside
        // its own container.
        while (parent != null) {
            parent.clipChildren = false
            parent.clipToPadding = false
            parent = parent.parent as? ViewGroup
        }

        // 初始化倍率标签
        updateMultiplierBadge()

        // 注册广告缓存状态监听
        AdManager.registerCacheObserver(viewLifecycleOwner) {
            refreshAdSourceTag(updateWatchVideoText = true)
        }

        val watchAllowed = isWatchVideoAllowed()
        when (presentation) {
            // CHAIN and TIMED_SUCCESS report a reward-get event, while PRE_CLAIM reports a popup
            // exposure; both carry whether watching is currently allowed.
            Presentation.CHAIN, Presentation.TIMED_SUCCESS -> AnalyticsReporter.reportRewardGet(
                getPopupType(), 0, false, watchAllowed, false, "coin_only"
            )
            Presentation.PRE_CLAIM -> AnalyticsReporter.reportRewardPopupExposure(
                getPopupType(), 0, "coin_only", watchAllowed, false
            )
        }
        trackExposure()
    }

    // ==================== Reward Animation ====================

    fun playCompleteAnimation() {
        // PRE_CLAIM closes at once with no coin animation.
        if (presentation == Presentation.PRE_CLAIM) {
            dismissAllowingStateLoss()
            return
        }
        // The main content is hidden and the dialog closes when the float-up animation ends.
        binding.cslMain.isVisible = false
        binding.lottieCoinFloatUp.apply {
            isVisible = true
            addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    dismissAllowingStateLoss()
                }
            })
            AudioPlayer.play(AudioScene.SFX_REWARD_RECEIVED, null)
            playAnimation()
        }
    }

    /**
     * This binds the view both on first display and after each chain step; storing the task here
     * is what makes isWatchVideoAllowed and trackExposure follow the chain.
     */
    fun bindReward(reward: Int, task: CoinTASK?, hintText: String) {
        this.rewardTask = task
        binding.tvRewardTitle.isVisible = false
        binding.tvRewardAmount.text = reward.toString()
        binding.btnWatchVideo.isVisible = true
        binding.btnWatchVideo.isEnabled = !primaryClickPending
        // With a next task, the label shows that task's reward converted with toInt; with none, it
        // shows the accept text.
        binding.tvWatchVideoText.text = if (task != null) {
            getString(R.string.earn_coin_reward_dialog_collect_more, task.reward.toInt())
        } else {
            getString(R.string.earn_task_complete_accept)
        }
        setHintText(hintText)

        binding.btnSkip.isVisible = task != null
        binding.ivPrimaryTrailing.setImageResource(R.mipmap.icon_btn_earn_more_coin)

        if (task == null) {
            binding.btnWatchVideo.setBackgroundResource(R.drawable.earn_task_accept_btn_bg)
            binding.tvWatchVideoText.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.text_8B521E
                )
            )
            binding.ivPrimaryIcon.isVisible = false
        } else {
            binding.btnWatchVideo.setBackgroundResource(R.drawable.withdraw_sign_btn_bg)
            binding.tvWatchVideoText.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    android.R.color.white
                )
            )
            binding.ivPrimaryIcon.isVisible = true
        }
    }

    fun setHintText(hintText: String) {
        // A blank hint hides the row, and tvHint keeps its previous text.
        val show = hintText.isNotBlank()
        binding.rowHint.isVisible = show
        if (show) binding.tvHint.text = hintText
    }

    /** 按广告倍率和当前额外倍率刷新倍率角标；有倍率时改用底部关闭按钮 */
    fun updateMultiplierBadge() {
        // Without GroMore only the extra percentage counts, so 20 gives 0.2. With GroMore, an ad
        // multiple between 1.0 and 2.0 contributes only its excess: adMultiple 2.0 with 20 gives
        // 1.0 + 0.2 = 1.2, adMultiple 3.0 gives 3.2 and adMultiple 0.5 gives 0.7.
        var multiplier = curExtraMultiplier / 100.0
        if (AdManager.isGroMore() && adMultiple > 0.0) {
            multiplier = (if (adMultiple in 1.0..2.0) adMultiple - 1 else adMultiple) + curExtraMultiplier / 100.0
        }
        // A positive multiplier swaps the top close button for the bottom one; the other path only
        // hides the badge and leaves the close buttons as they were.
        if (multiplier > 0.0) {
            binding.rewardMultiplierBadge.isVisible = true
            binding.rewardMultiplierBadge.setMultiplier(multiplier)
            binding.btnClose.isVisible = false
            binding.ivBtnCloseBottom.isVisible = true
            return
        }
        binding.rewardMultiplierBadge.isVisible = false
    }

    /**
     * 刷新广告源标签，广告缓存状态为 null 时跳过
     * @param updateWatchVideoText 为 true 时不论缓存状态都显示标签并更新按钮图标
     */
    fun refreshAdSourceTag(updateWatchVideoText: Boolean) {
        val state = AdManager.logger.lastState ?: return
        // Without forcing, the tag appears only when watching is allowed and the ad cache state is
        // in data-saver mode.
        val showLeft = isWatchVideoAllowed() && state.isDataSaver
        if (showLeft || updateWatchVideoText) {
            // The tag stays hidden whenever the extra-multiplier tag is shown, using the same
            // condition as onViewCreated, so the two never appear together.
            binding.tvAdSourceTag.isVisible = !(hasNext && nextExtraMultiplier > 0)
            binding.ivPrimaryIcon.setImageResource(R.mipmap.icon_withdraw_watch_play_flow_feed)
        } else {
            binding.tvAdSourceTag.isVisible = false
            // Only this path hides ivAdSourceTypeInside; the showing path leaves it unchanged.
            binding.ivAdSourceTypeInside.isVisible = false
        }
    }

    companion object

}
