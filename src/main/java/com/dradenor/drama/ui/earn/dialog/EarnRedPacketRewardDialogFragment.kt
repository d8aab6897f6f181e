/*
 * Shows a full-screen red-packet reward dialog whose layout, buttons, sounds and analytics depend
 * on one of four presentation states. newInstance packs every setting into the argument Bundle.
 * onCreate reads those settings back into fields, and onViewCreated uses them to fill in the
 * amount, compute the multiplier badge, choose per-state styling and click handlers, and send the
 * initial exposure events. claimCallback and closeCallback are plain fields that the caller sets
 * after construction and that onDestroyView clears, so they are not restored with the arguments.
 * In TIMED_SUCCESS with a next tier, a claim runs playCompleteAnimation, which dismisses when the
 * coin animation ends; the other buttons dismiss at once.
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
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.dradenor.drama.ad.AdManager
import com.dradenor.drama.audio.AudioScene
import com.dradenor.drama.databinding.DialogEarnRedPacketRewardBinding
import com.yangui.qiflfkklucky.R
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AnalyticsReporter
import unnamed.AudioPlayer
import unnamed.ViewClickUtils

/**
 * 红包奖励弹窗
 */
class EarnRedPacketRewardDialogFragment : DialogFragment() {

    /**
     * The ordinal, not the name, is stored in the arguments and read back by index in onCreate, so
     * reordering or inserting constants changes which state an existing Bundle restores.
     */
    enum class Presentation { DEFAULT, PRE_CLAIM, TIMED_SUCCESS, ACCEPT_ONLY }
    /** 当前外观态 */
    private var presentation = Presentation.DEFAULT

    /**
     * Run by the claim or accept button before reporting and dismissing. It must be set before
     * onViewCreated, because isClaimable in DEFAULT and the exposure branch both read it there.
     */
    var claimCallback: (() -> Unit)? = null
    /**
     * Run by both close buttons and by the skip button. Neither callback is kept in the Bundle.
     */
    var closeCallback: (() -> Unit)? = null

    /** 主按钮文案,为空时回退默认文案 */
    private var primaryText: String? = null
    /** 按钮尾部红包图标是否显示 */
    private var showHongbao = false
    /** 按钮图标是否显示 */
    private var showPlay = true
    /** 是否还有下一档 */
    private var hasNext = false

    /** 广告倍数,用于计算徽章倍数 */
    private var adMultiple: Double = 1.0

    /** 当前额外加成 % */
    private var curExtraMultiplier: Int = 0
    /** 下一档额外加成 %;TIMED_SUCCESS 态展示用 */
    private var nextExtraMultiplier: Int = 0

    /** 上报用弹窗类型,为空时按外观态推断 */
    private var popupType: String? = null

    var pendingAction: (() -> Unit)? = null

    /**
     * Non-null only between onCreateView and onDestroyView. Every binding!! use, including the
     * public setHint and playCompleteAnimation, throws if called outside that window.
     */
    private var binding: DialogEarnRedPacketRewardBinding? = null

    /** 按已加载广告刷新广告来源标签与按钮图标 */
    private fun updateAdSourceTags(force: Boolean = false) {
        // Does nothing until AdManager has a loaded ad, so the layout's default icon and tags stay
        // as they are.
        val ad = AdManager.loadedAd ?: return
        // force skips the claimable and data-saver check; the cache observer calls with force left
        // false. Example: TIMED_SUCCESS with hasNext and a data-saver ad gives true.
        val showExternal = (isClaimable() && ad.isDataSaver) || force
        if (showExternal) {
            // The source tag gives way to the extra-multiplier tag: onViewCreated shows
            // tvExtraMultiplierTag under this same condition, so from this path the two are not
            // visible together.
            binding!!.tvAdSourceTag.visibility = if (hasNext && nextExtraMultiplier > 0) View.GONE else View.VISIBLE
            binding!!.ivBtnIcon.setImageResource(R.mipmap.icon_withdraw_watch_play_flow_feed)
        } else {
            binding!!.tvAdSourceTag.visibility = View.GONE
            binding!!.ivAdSourceTypeInside.visibility = View.GONE
        }
    }

    /** 空白时隐藏提示行;否则写入文案 */
    fun setHint(text: String) {
        // A whitespace-only hint also hides the row; while it is hidden, tvHint keeps whatever
        // text it had before.
        val blank = text.isBlank()
        binding!!.rowHint.visibility = if (blank) View.GONE else View.VISIBLE
        if (!blank) binding!!.tvHint.text = text
    }

    /**
     * Called from the TIMED_SUCCESS claim click when hasNext. Hiding cslMain leaves only the coin
     * animation on screen.
     */
    fun playCompleteAnimation() {
        // 预点击态无金币动画,直接关闭
        if (presentation==Presentation.PRE_CLAIM) {
            dismissAllowingStateLoss()
            return
        }
        binding!!.cslMain.visibility = View.GONE
        val lottie = binding!!.lottieCoinFloatUp
        lottie.visibility = View.VISIBLE
        // 动画播完自动关闭
        lottie.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                dismissAllowingStateLoss()
            }
        })
        AudioPlayer.play(AudioScene.SFX_REWARD_RECEIVED, null)
        lottie.playAnimation()
    }

    /** 当前态是否可领取:DEFAULT 靠回调,PRE_CLAIM 恒 true,TIMED_SUCCESS 靠 hasNext,ACCEPT_ONLY 永不可领取 */
    fun isClaimable(): Boolean = when (presentation) {
        Presentation.PRE_CLAIM -> true
        Presentation.TIMED_SUCCESS -> hasNext
        // This reads claimCallback live, so the answer follows whatever the caller sets or clears.
        // After onDestroyView clears it, DEFAULT reports as unclaimable.
        Presentation.DEFAULT -> claimCallback != null
        Presentation.ACCEPT_ONLY -> false
    }

    /** 上报用 popup_type:三档 = hourly_redpack,其余 = claim_success/watch_redpack。 */
    fun getPopupType(): String = popupType ?: when (presentation) {
        Presentation.ACCEPT_ONLY -> "watch_redpack"
        Presentation.PRE_CLAIM, Presentation.TIMED_SUCCESS -> "hourly_redpack"
        Presentation.DEFAULT -> "claim_success"
    }

    /** 点击上报 */
    fun reportRedpackExposure(claimBtnText: String?, buttonExposureOverride: String?) {
        // A close (no button text) is reported under the button name "close".
        AnalyticsReporter.reportRewardPopupClick(
            getPopupType(), "redpack_only", claimBtnText ?: "close", buttonExposureOverride,
            buttonExposureOverride != null || isClaimable(), false, 0
        )
    }

    /**
     * Reads every argument into fields before any view exists; requireArguments throws if the
     * dialog was built without arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is created, for the fullscreen theme to
        // apply.
        setStyle(STYLE_NORMAL, R.style.Theme_EarnDialog_Fullscreen)
        // The stored ordinal indexes entries directly, so a value outside 0..3 throws.
        presentation = Presentation.entries[requireArguments().getInt(ARG_PRESENTATION, Presentation.DEFAULT.ordinal)]
        // dismiss_only 时强制为接单态(ACCEPT_ONLY)
        if (requireArguments().getBoolean(ARG_DISMISS_ONLY, false)) {
            presentation = Presentation.ACCEPT_ONLY
        }
        primaryText = requireArguments().getString(ARG_PRIMARY_TEXT)
        showHongbao = requireArguments().getBoolean(ARG_SHOW_HONGBAO, false)
        // These defaults match the newInstance defaults, so a missing key behaves as if the caller
        // had omitted that parameter.
        showPlay = requireArguments().getBoolean(ARG_SHOW_PLAY, true)
        hasNext = requireArguments().getBoolean(ARG_HAS_NEXT, false)
        popupType = requireArguments().getString(ARG_POPUP_TYPE)
        adMultiple = requireArguments().getDouble(ARG_AD_MULTIPLE, 1.0)
        curExtraMultiplier = requireArguments().getInt(ARG_CUR_EXTRA_MULTIPLIER, 0)
        nextExtraMultiplier = requireArguments().getInt(ARG_NEXT_EXTRA_MULTIPLIER, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because DialogFragment adds the returned root itself.
        binding = DialogEarnRedPacketRewardBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Drops the caller's closures together with the view, so the fragment does not hold them
        // while its view is gone.
        claimCallback = null
        closeCallback = null
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, after the dialog exists. dialog is null when the fragment is
        // embedded rather than shown, hence the safe calls.
        dialog?.window?.apply {
            // A transparent window background lets the layout draw its own card, while the 0.7 dim
            // darkens the screen behind it.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setDimAmount(0.7f)
            // 窗口延展到刘海/状态栏区域
            WindowCompat.setDecorFitsSystemWindows(this, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        // A missing string becomes empty, so the cleanup below never sees null.
        val amountText = requireArguments().getString(ARG_REWARD_TEXT).orEmpty()
        val hintText = requireArguments().getString(ARG_HINT_TEXT).orEmpty()
        // Strips the yuan character and the plus sign, then trims, because the unit is shown
        // separately. Example: "+0.30元" becomes "0.30", and a blank result shows "0".
        binding.tvAmountNum.text = amountText
            .replace("元", "").replace("+", "").trim().ifBlank { "0" }
        binding.tvAmountUnit.text = getString(R.string.withdraw_yuan_unit)
        binding.tvAmountUnit.visibility = View.VISIBLE

        // Converts percent to a fraction: curExtraMultiplier 50 gives 0.5.
        var multiplierValue = curExtraMultiplier.toDouble() / 100.0
        if (AdManager.isGroMore() && adMultiple > 0) {
            // With GroMore, an adMultiple in 1.0..2.0 adds only its excess over 1, while larger
            // values count in full. Example: adMultiple 1.5 with cur 50 gives 0.5 + 0.5 = 1.0, and
            // adMultiple 3.0 gives 3.5. At the boundary, 2.0 gives 1.0 but 2.1 gives 2.1.
            multiplierValue = (if(adMultiple in 1.0..2.0) adMultiple-1 else adMultiple) + curExtraMultiplier / 100.0
        }
        // A zero or negative value keeps the badge hidden and leaves the top close button as the
        // layout set it.
        if (multiplierValue > 0) {
            binding.rewardMultiplierBadge.visibility = View.VISIBLE
            binding.rewardMultiplierBadge.setMultiplier(multiplierValue)
            // 有徽章时隐藏顶部关闭,改用底部关闭
            binding.btnClose.visibility = View.GONE
            binding.ivBtnCloseBottom.visibility = View.VISIBLE
        } else {
            binding.rewardMultiplierBadge.visibility = View.GONE
        }
        // TIMED_SUCCESS hides this again below, whatever the argument says.
        binding.tvBadgeMax.visibility = if (requireArguments().getBoolean(ARG_SHOW_MAX_BADGE, true)) View.VISIBLE else View.GONE
        // A close reports a click with null button text, which reportRedpackExposure turns into
        // "close"; the callback runs before the dialog is dismissed.
        binding.btnClose.setOnClickListener { closeCallback?.invoke(); reportRedpackExposure(null, null); dismissAllowingStateLoss() }
        binding.ivBtnCloseBottom.setOnClickListener { closeCallback?.invoke(); reportRedpackExposure(null, null); dismissAllowingStateLoss() }
        // Skip reports the current label as the button name, but it runs closeCallback, not
        // claimCallback.
        binding.btnSkip.setOnClickListener {
            closeCallback?.invoke(); reportRedpackExposure(binding.tvBtnLabel.text.toString(), null); dismissAllowingStateLoss()
        }
        // 非预点击态显示奖励装饰动画
        val decorVisible = presentation != Presentation.PRE_CLAIM
        binding.lottieLight.visibility = if (decorVisible) View.VISIBLE else View.GONE
        binding.lottieStar.visibility = if (decorVisible) View.VISIBLE else View.GONE
        binding.lottieTitle.visibility = if (decorVisible) View.VISIBLE else View.GONE
        binding.lottieConfetti.visibility = if (decorVisible) View.VISIBLE else View.GONE

        ViewClickUtils.applyClickEffect(binding.btnWithdrawNow, 3, 300L)
        // 按外观态设置界面
        when (presentation) {
            // A single accept button that still runs claimCallback. isClaimable is false in this
            // state, so reports mark the popup as unclaimable.
            Presentation.ACCEPT_ONLY -> {
                binding.tvTitle.visibility = View.GONE
                binding.badgeInstant.visibility = View.GONE
                binding.footerWrap.visibility = View.GONE
                binding.btnSkip.visibility = View.GONE
                binding.ivBtnIcon.visibility = View.GONE
                binding.ivBtnTrailing.visibility = View.GONE
                binding.tvBtnLabel.text = getString(R.string.earn_task_complete_accept)
                binding.tvBtnLabel.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_8B521E))
                binding.btnWithdrawNow.setBackgroundResource(R.drawable.earn_task_accept_btn_bg)
                setHint(hintText)
                binding.btnWithdrawNow.setOnClickListener {
                    claimCallback?.invoke(); reportRedpackExposure(binding.tvBtnLabel.text.toString(), null); dismissAllowingStateLoss()
                }
            }

            // setHint is not called here, so the hint row keeps its layout visibility. A blank
            // primaryText falls back to the default claim label.
            Presentation.PRE_CLAIM -> {
                binding.tvTitle.visibility = View.VISIBLE
                binding.footerWrap.visibility = View.GONE
                binding.badgeInstant.visibility = View.VISIBLE
                binding.btnSkip.visibility = View.GONE
                binding.ivBtnTrailing.visibility = View.GONE
                binding.ivBtnIcon.visibility = View.VISIBLE
                binding.tvBtnLabel.text = primaryText?.takeIf { it.isNotBlank() } ?: getString(R.string.earn_claim_reward_btn)
                // 提现按钮样式 + 白字
                binding.btnWithdrawNow.setBackgroundResource(R.drawable.withdraw_sign_btn_bg)
                binding.tvBtnLabel.setTextColor(ContextCompat.getColor(requireContext(), android.R.color.white))
                binding.btnWithdrawNow.setOnClickListener {
                    claimCallback?.invoke(); reportRedpackExposure(binding.tvBtnLabel.text.toString(), null); dismissAllowingStateLoss()
                }
                binding.footerWrap.setOnClickListener {
                    claimCallback?.invoke(); reportRedpackExposure(binding.tvBtnLabel.text.toString(), null); dismissAllowingStateLoss()
                }
                // The two clips are passed as one list, with no completion callback.
                AudioPlayer.play(listOf(
                    AudioScene.SFX_REWARD_CONGRATULATIONS,
                    AudioScene.VOICE_CONGRATULATION_REWARD_GET_FROM_WATCH_AD,
                ), null)
            }

            // Branches on hasNext: with a next tier, the button claims and animates; without one,
            // it is a plain accept button.
            Presentation.TIMED_SUCCESS -> {
                binding.tvTitle.visibility = View.GONE
                binding.tvBadgeMax.visibility = View.GONE
                binding.footerWrap.visibility = View.GONE
                binding.badgeInstant.visibility = View.GONE
                setHint(hintText)
                binding.btnSkip.visibility = if (hasNext) View.VISIBLE else View.GONE
                binding.ivBtnTrailing.visibility = if (showHongbao && hasNext) View.VISIBLE else View.GONE
                binding.ivBtnIcon.visibility = if (showPlay && hasNext) View.VISIBLE else View.GONE
                // Unlike PRE_CLAIM, only null falls back here; a blank primaryText is shown as it
                // is.
                binding.tvBtnLabel.text = primaryText ?: getString(R.string.earn_task_complete_accept)
                // 有下一档额外加成时显示加成标签并隐藏 badgeInstant
                val showExtra = hasNext && nextExtraMultiplier > 0
                binding.tvExtraMultiplierTag.visibility = if (showExtra) View.VISIBLE else View.GONE
                if (showExtra) {
                    // Example: nextExtraMultiplier 20 shows 奖励+20%. Locale.CHINA fixes the digit
                    // style whatever the device locale.
                    binding.tvExtraMultiplierTag.text = String.format(Locale.CHINA, "奖励+%d%%", nextExtraMultiplier)
                    binding.badgeInstant.visibility = View.GONE
                }

                if (!hasNext) {
                    binding.btnWithdrawNow.setBackgroundResource(R.drawable.earn_task_accept_btn_bg)
                    binding.tvBtnLabel.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_8B521E))
                    binding.ivBtnTrailing.visibility = View.GONE
                } else {
                    // The completion callback starts the guide step on lifecycleScope, which
                    // follows the fragment rather than its view, so delayedCompleteAudioUpdate has
                    // to tolerate a null binding.
                    AudioPlayer.play(AudioScene.TASK_END_GET_REWARD) {
                        lifecycleScope.launch { delayedCompleteAudioUpdate() }
                    }

                    binding.btnWithdrawNow.setBackgroundResource(R.drawable.withdraw_sign_btn_bg)
                    binding.tvBtnLabel.setTextColor(ContextCompat.getColor(requireContext(), android.R.color.white))
                }
                // Runs once now; the cache observer registered at the end of onViewCreated runs it
                // again whenever the ad cache changes.
                updateAdSourceTags(false)
                binding.btnWithdrawNow.setOnClickListener {
                    // With a next tier, the dialog closes when the coin animation ends, so there
                    // is no dismiss here. claimCallback still runs right after the animation
                    // starts.
                    if (hasNext) playCompleteAnimation()
                    claimCallback?.invoke(); reportRedpackExposure(binding.tvBtnLabel.text.toString(), null)
                    if (!hasNext) dismissAllowingStateLoss()
                }
            }

            // DEFAULT keeps the layout's label, colors and hint; only visibility and the claim
            // handler change.
            Presentation.DEFAULT -> {
                binding.btnSkip.visibility = View.GONE
                binding.ivBtnTrailing.visibility = View.GONE
                binding.badgeInstant.visibility = View.VISIBLE
                binding.footerWrap.visibility = View.GONE
                binding.ivBtnIcon.visibility = View.VISIBLE
                binding.btnWithdrawNow.setOnClickListener {
                    claimCallback?.invoke(); reportRedpackExposure(binding.tvBtnLabel.text.toString(), null); dismissAllowingStateLoss()
                }
            }

        }

        // reward_* 曝光上报
        val claimable = isClaimable()
        // PRE_CLAIM, or DEFAULT with a callback, reports a popup exposure. ACCEPT_ONLY,
        // TIMED_SUCCESS and DEFAULT without a callback report a reward get instead.
        if (presentation == Presentation.PRE_CLAIM || (presentation == Presentation.DEFAULT && claimCallback != null)) {
            AnalyticsReporter.reportRewardPopupExposure(getPopupType(), 0, "redpack_only", claimable, false)
        } else {
            AnalyticsReporter.reportRewardGet(getPopupType(), 0, false, claimable, false, "redpack_only")
        }
        // 有下一档时上报按钮曝光
        if (presentation == Presentation.TIMED_SUCCESS && hasNext) {
            AnalyticsReporter.reportRewardButtonExposure(getPopupType(), "redpack_only")
        }

        // 广告缓存变化时刷新来源标签
        AdManager.registerCacheObserver(viewLifecycleOwner) { updateAdSourceTags() }
    }

    private suspend fun delayedCompleteAudioUpdate() {
        // One second after the reward sound ends, plays a guide voice and shows the animated hand.
        delay(1000L)
        // binding is null if the view was destroyed during the delay; in that case nothing plays.
        binding?.apply {
            AudioPlayer.play(AudioScene.guideVoice(), null)
            ivGuideHand.visibility = View.VISIBLE
            ivGuideHand.startAnimation()
        }
    }

    companion object {
        /**
         * Keys for the argument Bundle. ARG_REWARD_TEXT, ARG_HINT_TEXT and ARG_SHOW_MAX_BADGE are
         * read in onViewCreated, and the others in onCreate.
         */
        private const val ARG_REWARD_TEXT = "amount_text"
        private const val ARG_HINT_TEXT = "hint_text"
        private const val ARG_PRESENTATION = "presentation"
        private const val ARG_PRIMARY_TEXT = "primary_text"
        private const val ARG_SHOW_HONGBAO = "show_hongbao"
        private const val ARG_SHOW_PLAY = "show_play"
        private const val ARG_HAS_NEXT = "has_next"
        private const val ARG_DISMISS_ONLY = "dismiss_only"
        private const val ARG_POPUP_TYPE = "popup_type"
        private const val ARG_SHOW_MAX_BADGE = "show_max_badge"
        private const val ARG_AD_MULTIPLE = "ad_multiple"
        private const val ARG_CUR_EXTRA_MULTIPLIER = "cur_extra_multiplier"
        private const val ARG_NEXT_EXTRA_MULTIPLIER = "next_extra_multiplier"

        /**
         * Only the arguments survive recreation. Set claimCallback and closeCallback on the
         * returned instance before showing it; a recreated instance starts with both null.
         */
        fun newInstance(
            rewardText: String,
            hintText: String = "",
            presentation: Presentation = Presentation.DEFAULT,
            primaryText: String? = null,
            showHongbao: Boolean = false,
            showPlay: Boolean = true,
            hasNext: Boolean = false,
            popupType: String? = null,
            showMaxBadge: Boolean = true,
            adMultiple: Double = 1.0,
            curExtraMultiplier: Int = 0,
            nextExtraMultiplier: Int = 0,
        ) = EarnRedPacketRewardDialogFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_REWARD_TEXT, rewardText)
                putString(ARG_HINT_TEXT, hintText)
                // Stored as an ordinal; onCreate maps it back through entries.
                putInt(ARG_PRESENTATION, presentation.ordinal)
                // A null primaryText or popupType is stored as null and read back as null, which
                // selects the fallback label or popup type.
                putString(ARG_PRIMARY_TEXT, primaryText)
                putBoolean(ARG_SHOW_HONGBAO, showHongbao)
                putBoolean(ARG_SHOW_PLAY, showPlay)
                putBoolean(ARG_HAS_NEXT, hasNext)
                putString(ARG_POPUP_TYPE, popupType)
                putBoolean(ARG_SHOW_MAX_BADGE, showMaxBadge)
                putDouble(ARG_AD_MULTIPLE, adMultiple)
                putInt(ARG_CUR_EXTRA_MULTIPLIER, curExtraMultiplier)
                putInt(ARG_NEXT_EXTRA_MULTIPLIER, nextExtraMultiplier)
            }
        }
    }
}
