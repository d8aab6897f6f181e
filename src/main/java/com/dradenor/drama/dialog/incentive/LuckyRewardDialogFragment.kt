/*
 * Shows a full-screen reward dialog for a claimed task result, with title, header decor and sound
 * chosen by a LuckyRewardTitleType and amounts taken from a TaskClaimRes. newInstance stores both
 * values on the instance, and onViewCreated reads them once to fill the layout. It sets up the
 * Lottie title and header, the exclusive-header avatar, the amount texts, the corner badge and the
 * click handlers. A two-sound sequence then leads, one second after it ends, to the guide-hand
 * sound and animation. View access goes through a nullable binding that is cleared in
 * onDestroyView, so delayed work must check it before touching views.
 */
package com.dradenor.drama.dialog.incentive

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieDrawable
import com.dradenor.drama.ad.AdManager
import com.dradenor.drama.audio.AudioScene
import com.dradenor.drama.bean.res.TaskClaimRes
import com.dradenor.drama.databinding.DialogIncentiveLuckyRewardBinding
import com.dradenor.drama.dialog.base.BaseEarnDialogFragment
import com.yangui.qiflfkklucky.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds
import unnamed.AccountTextFormatter
import unnamed.AlipayLogger
import unnamed.AnalyticsReporter
import unnamed.AudioPlayer
import unnamed.DimensionUtils
import unnamed.LuckyRewardClickListener
import unnamed.ViewClickUtils
import unnamed.ViewUtils

/**
 * 赏金弹窗
 *
 * 布局：dialog_incentive_lucky_reward.xml
 */
class LuckyRewardDialogFragment : BaseEarnDialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: DialogIncentiveLuckyRewardBinding? = null
    /**
     * Throws if read outside that window, so code that runs later (such as the delayed guide)
     * reads _binding instead.
     */
    private val binding get() = _binding!!

    var clickListener: ((Boolean) -> Unit)? = null
    /** Told when the dialog goes, with the claim it showed. */
    var luckyRewardCallback: LuckyRewardCallback? = null
    private var claimRes: TaskClaimRes? = null
    /**
     * Picks the Lottie assets, header image and second sound. It stays WATCH_BENEFIT unless
     * newInstance passes another type.
     */
    private var titleType: LuckyRewardTitleType = LuckyRewardTitleType.WATCH_BENEFIT

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogIncentiveLuckyRewardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView(){
        // Cleared before super so the fragment keeps no reference to the destroyed view hierarchy.
        _binding = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        claimRes?.let { luckyRewardCallback?.onDismiss(this, it) }
    }

    interface LuckyRewardCallback {
        fun onDismiss(dialogFragment: DialogFragment, claimRes: TaskClaimRes)
    }

    override fun onStart() {
        super.onStart()
        // Applied in onStart, once the dialog window exists. The transparent background and
        // MATCH_PARENT size let the layout fill the screen, with the area behind dimmed to 0.7.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            setDimAmount(0.7f)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // claimRes is null only in a fragment the system recreated, which closes at once.
        val data = claimRes ?: return dismissAllowingStateLoss()

        // The asset path and image folder are both set before the animation is played.
        binding.lottieTitle.apply {
            setAnimation(titleType.lottieTitlePath)
            imageAssetsFolder = titleType.lottieTitleImageFolder
            playAnimation()
        }

        binding.lottieHeaderDecor.apply {
            setAnimation(titleType.lottieHeaderDecorPath)
            imageAssetsFolder = titleType.lottieHeaderDecorImageFolder
            // Only these two types get an endlessly repeating header decor. Every other type keeps
            // the repeat count the view already has.
            if (
                titleType == LuckyRewardTitleType.BIG_PRIZE ||
                titleType == LuckyRewardTitleType.OFFICIAL_REWARD
            ) {
                repeatCount = LottieDrawable.INFINITE
            }
            playAnimation()
        }

        // The exclusive type swaps ivHeaderDecor for its own header group. INVISIBLE, not GONE,
        // keeps the old view's space in the layout.
        if (titleType == LuckyRewardTitleType.EXCLUSIVE_BENEFIT) {
            binding.groupTypeExclusiveHeaderDecor.visibility = View.VISIBLE
            binding.ivHeaderDecor.visibility = View.INVISIBLE

            val ctx = context
            if (ctx != null) {
                // Reads a boolean flag from the "login_state" preferences file, which is false
                // when the file or key is missing.
                val isWeChatLoggedIn = ctx.applicationContext
                    .getSharedPreferences("login_state", Context.MODE_PRIVATE)
                    .getBoolean("is_wechat_logged_in", false)
                if (isWeChatLoggedIn) {
                    // A blank or null avatar URL is treated as absent, and ivTypeExclusiveExtraImg
                    // then keeps whatever the layout gives it.
                    val avatarUrl = AlipayLogger.currentUser(ctx).avatarUrl?.takeIf { text -> text.isNotBlank() }
                    if (avatarUrl != null) {
                        AccountTextFormatter.loadAvatar(avatarUrl, binding.ivTypeExclusiveExtraImg, R.mipmap.icon_app_logo)
                    }
                }
            }
        } else {
            // Every non-exclusive type shows its own headerDecorResId in ivHeaderDecor.
            binding.ivHeaderDecor.setImageResource(titleType.headerDecorResId)
        }

        // The first sound is picked at random from three on each showing. The title type's own
        // sound comes second. The trailing lambda is the completion callback that starts the
        // guide.
        AudioPlayer.play(
            listOf(
                listOf(
                    AudioScene.SFX_LUCKY_REWARD_01,
                    AudioScene.SFX_LUCKY_REWARD_02,
                    AudioScene.SFX_LUCKY_REWARD_03
                ).random(),
                titleType.audioScene,
            )
        ) {
            // 延迟 1 秒后播放引导音效并显示引导手势
            lifecycleScope.launch {
                // lifecycleScope follows the fragment, not its view, so the view may be gone after
                // this one-second wait.
                delay(1000L.milliseconds)
                // Bails out if onDestroyView has already cleared the binding during the delay.
                val currentBinding = _binding ?: return@launch
                AudioPlayer.play(AudioScene.guideHandScene(), null)
                currentBinding.ivGuideHand.visibility = View.VISIBLE
                currentBinding.ivGuideHand.startAnimation()
            }
        }

        // The seal appears only for OFFICIAL_REWARD. Using GONE for other types removes it from
        // layout entirely.
        binding.ivOfficialRewardSeal.visibility =
            if (titleType == LuckyRewardTitleType.OFFICIAL_REWARD) View.VISIBLE else View.GONE

        // 设置赏金文本
        setAmountText(binding.tvCoinAmount, data.coin.toString())
        // coin and redpacket are turned to strings here and cleaned up by setAmountText.
        setAmountText(binding.tvCashAmount, data.redpacket.toString())

        // 设置按钮文案
        binding.tvPrimaryText.text = data.buttonText
        // 为放弃按钮添加下划线
        binding.btnAbandon.paintFlags = binding.btnAbandon.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        // 根据 redpacket_tag 显示不同样式角标
        val redpacketTag = data.redpacketTag
        // Both badges are hidden first, so exactly one of them ends up visible below.
        binding.tvBadgeMax.visibility = View.GONE
        binding.lottieBadgeMax.visibility = View.GONE
        when (redpacketTag) {
            // Tag 1 uses the plain text badge. Any other value, including 0 or an unknown number,
            // takes the animated branch.
            1 -> {
                // 走默认文本角标
                binding.tvBadgeMax.visibility = View.VISIBLE
                binding.tvBadgeMax.bringToFront()
            }
            else -> {
                // 走动效角标
                var dataPath: String = "lottie/tagHigh/data.json"
                var imagesPath: String = "lottie/tagHigh/images"
                var badgeViewMarginDp: Int = 0
                var badgeViewMarginBottomDp: Int = 0

                // Values other than 2, 3 and 4 keep the defaults above, which match tag 2: tagHigh
                // assets with no margin shift.
                when (redpacketTag) {
                    2 -> {
                        dataPath = "lottie/tagHigh/data.json"
                        imagesPath = "lottie/tagHigh/images"
                        badgeViewMarginDp = 0
                        badgeViewMarginBottomDp = 0
                    }
                    3 -> {
                        dataPath = "lottie/tagSuperHigh/data.json"
                        imagesPath = "lottie/tagSuperHigh/images"
                        // Negative margins push the larger animations out past the badge's slot,
                        // for example −20dp start and −20dp bottom for tag 3.
                        badgeViewMarginDp = -20
                        badgeViewMarginBottomDp = -20
                    }
                    4 -> {
                        dataPath = "lottie/tagBoomHigh/data.json"
                        imagesPath = "lottie/tagBoomHigh/images"
                        badgeViewMarginDp = -20
                        badgeViewMarginBottomDp = -15
                    }
                }

                binding.lottieBadgeMax.apply {
                    // Margins change only when the start offset is non-zero. Tag 2 and the
                    // defaults keep the layout's own margins, and a non-margin LayoutParams is
                    // left as is.
                    if (badgeViewMarginDp != 0) {
                        (layoutParams as? MarginLayoutParams)?.let { marginParams ->
                            marginParams.marginStart = DimensionUtils.dpToPx(badgeViewMarginDp).toInt()
                            marginParams.bottomMargin = DimensionUtils.dpToPx(badgeViewMarginBottomDp).toInt()
                            layoutParams = marginParams
                        }
                    }
                    visibility = View.VISIBLE
                    setAnimation(dataPath)
                    imageAssetsFolder = imagesPath
                    playAnimation()
                    bringToFront()
                    // 让各级父容器不裁剪子 view，确保动效图片可以超出原始尺寸显示
                    var parentGroup = parent as? ViewGroup
                    // Walks every ancestor up to the root, not just the direct parent, because any
                    // clipping ancestor would crop the shifted animation.
                    while (parentGroup != null) {
                        parentGroup.clipChildren = false
                        parentGroup.clipToPadding = false
                        parentGroup = parentGroup.parent as? ViewGroup
                    }
                }
            }
        }

        // 监听广告缓存状态变化: a data-saver ad shows the flow-free tag and its icon.
        AdManager.registerCacheObserver(viewLifecycleOwner) { state ->
            _binding?.let { b ->
                b.tvTagAdFlowFeed.visibility = if (state.isDataSaver) View.VISIBLE else View.GONE
                if (state.isDataSaver) b.ivAdType.setImageResource(R.mipmap.icon_withdraw_watch_play_flow_feed)
            }
        }

        // ViewClickUtils.applyClickEffect is called on btnClaim with 7 and 0L.
        ViewClickUtils.applyClickEffect(binding.btnClaim, 7, 0L)

        // The claim button gets a LuckyRewardClickListener built with 0.
        binding.btnClaim.setOnClickListener(LuckyRewardClickListener(this, 0))
        // One instance built with 1 is shared, so the abandon text and the close button get the
        // same handler.
        val abandonListener = LuckyRewardClickListener(this, 1)
        binding.btnAbandon.setOnClickListener(abandonListener)
        binding.btnClose.setOnClickListener(abandonListener)

        // 埋点：弹窗曝光
        AnalyticsReporter.reportRewardPopupExposure("lucky_reward", 12, "coin_redpack", false, false)
    }

    companion object {
        /**
         * Values are placed on the new instance's fields, not in a Bundle. onViewCreated reads
         * claimRes and titleType straight from them.
         */
        fun newInstance(
            claimRes: TaskClaimRes,
            titleType: LuckyRewardTitleType = LuckyRewardTitleType.WATCH_BENEFIT,// 标题样式
            onClickListener: ((Boolean) -> Unit)? = null,
        ): LuckyRewardDialogFragment {
            return LuckyRewardDialogFragment().apply {
                this.claimRes = claimRes
                this.titleType = titleType
                this.clickListener = onClickListener
            }
        }

        /** Shows a new dialog for the claim; callback hears of its dismissal, onClickListener of its buttons. */
        fun show(
            fragmentManager: FragmentManager,
            claimRes: TaskClaimRes,
            callback: LuckyRewardCallback,
            onClickListener: ((Boolean) -> Unit)? = null,
        ) = newInstance(claimRes, onClickListener = onClickListener).also {
            it.luckyRewardCallback = callback
            it.show(fragmentManager, "LuckyRewardDialogFragment")
        }

        private fun setAmountText(view: TextView, amount: String) {
            // Trims spaces and a trailing "元" so only the number shows. For example, " 1.5元"
            // becomes "1.5", and a lone "元" becomes empty and is shown as "0".
            // ViewUtils.applyTextScale is then called with 1.3f.
            val plainText = amount.trim().removeSuffix("元")
            view.text = plainText.ifEmpty { "0" }
            ViewUtils.applyTextScale(view = view, scale = 1.3f)
        }
    }
}
