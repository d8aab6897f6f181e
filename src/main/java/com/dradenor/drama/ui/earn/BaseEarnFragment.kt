/*
 * Builds the shared part of the earn page: it wires the sticky header, two horizontal lists, two
 * floating bubbles and click listeners, then feeds them from the fragment-scoped EarnViewModel and
 * TaskManager's sign-in flow. Subclasses supply the binding and the hooks for account, task-center
 * and sign-in updates. A timed-slot tap goes through onTimedSlotClick, which enforces claim order
 * and then opens a preview dialog, shows an ad or submits directly. Ad success reaches
 * submitTimedCashSlotClaim, whose success dialog calls onTimedCashSuccessPrimaryClick on close or
 * claim, so claims chain slot to slot. Slot lookups read the view model's current uiState
 * snapshot, and each dialog kind is kept to one instance by its fragment tag.
 */
package com.dradenor.drama.ui.earn

import android.animation.ObjectAnimator
import android.util.Log
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dradenor.base.base.LazyFragment
import com.dradenor.base.toast.showCustomToast
import com.dradenor.base.utils.SpUtils
import com.dradenor.drama.ad.AdManager
import com.dradenor.drama.ad.dialog.AdRewardBarrierDialog
import com.dradenor.drama.audio.AudioScene
import com.dradenor.drama.bean.res.CoinTASK
import com.dradenor.drama.bean.res.TaskBubbleItemBean
import com.dradenor.drama.bean.res.TaskCenterBean
import com.dradenor.drama.bean.res.TaskTimeSlotItemBean
import com.dradenor.drama.bean.res.UserAccountBean
import com.dradenor.drama.task.TaskManager
import com.dradenor.drama.ui.earn.adapter.EarnCashRewardAdapter
import com.dradenor.drama.ui.earn.adapter.EarnTimedSlotAdapter
import com.dradenor.drama.ui.earn.dialog.CoinRewardDialogFactory
import com.dradenor.drama.ui.earn.dialog.EarnCoinRewardDialogFragment
import com.dradenor.drama.ui.earn.dialog.EarnRedPacketRewardDialogFactory
import com.dradenor.drama.ui.earn.dialog.EarnRedPacketRewardDialogFragment
import com.dradenor.drama.ui.earn.dialog.EarnSignSuccessDialogFragment
import com.dradenor.drama.ui.earn.model.EarnSevenDaySignCellUiState
import com.dradenor.drama.ui.earn.model.EarnSevenDaySignCellVo
import com.dradenor.drama.ui.earn.model.EarnSevenDaySignDialogVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AccountTextFormatter
import unnamed.AdStorage
import unnamed.AdRewardCallback
import unnamed.AnalyticsReporter
import unnamed.CommonUtils
import unnamed.AppClock
import unnamed.AudioPlayer
import unnamed.ApiEnvironment
import unnamed.EarnCacheObserver
import unnamed.EarnCardViewHolder
import unnamed.EarnClickListener
import unnamed.EarnScrollListener
import unnamed.EarnSignInHelper
import unnamed.EarnTaskState
import unnamed.EarnTextFormatter
import unnamed.EarnUiStateCollector
import unnamed.EarnViewBinder
import unnamed.NextAction
import unnamed.SignInDayKey
import unnamed.SystemBarInsetsListener
import unnamed.TimeSlotMatcher
import unnamed.ViewUtils
import unnamed.WithdrawSheetLauncher
import java.util.concurrent.TimeUnit
import kotlin.random.Random

/**
 * Subclasses supply the binding, the two setup hooks and the task-center and account callbacks.
 * lazyLoadData runs the common setup in a fixed order around those hooks.
 */
abstract class BaseEarnFragment : LazyFragment() {

    companion object {
        /**
         * Log tag for the ad-failure warnings that are written before a claim falls back to
         * submitting without a finished ad.
         */
        private const val TAG = "BaseEarnFragment"
    }

    // --- Fields ---
    private val timedCashViewModel: EarnViewModel by viewModels()
    /**
     * Every claim tap from this adapter passes isWithdrawEnabled = false, so it always goes
     * through the in-order check and the dialog paths of onTimedSlotClick, never the direct ad
     * path.
     */
    internal val timedSlotAdapter = EarnTimedSlotAdapter().apply {
        onClaimListener = { item ->
            onTimedSlotClick(item, isWithdrawEnabled = false)
        }
    }
    /**
     * Configured for the daily sign-in row. Its claim listener is attached in
     * setupDailySignClaimListener, and its items come from collectSignInState.
     */
    internal val cashRewardAdapter = EarnCashRewardAdapter().apply {
        listKind = EarnCashRewardAdapter.ListKind.DAILY_SIGN
        useDailyLayout = true
    }
    /**
     * Holds the running bubble animators so stopFloatAnimations can cancel every one of them
     * before new ones start and when the view is destroyed.
     */
    private val floatAnimators = arrayListOf<ObjectAnimator>()

    /** 吸顶显示的滚动阈值（48dp） */
    val scrollShowStickyThresholdPx: Int by lazy {
        (48 * resources.displayMetrics.density).toInt()
    }

    // --- Observers ---

    abstract fun onTaskCenterUpdated(taskCenter: TaskCenterBean, currentTaskState: EarnTaskState)

    /**
     * Called from setAccountInfo's collector only when the task center carries a non-null account,
     * even though the parameter type allows null.
     */
    abstract fun onUserAccountUpdated(userRewardAccount: UserAccountBean?)

    // --- UI Setup ---

    abstract val binding: EarnCardViewHolder

    /**
     * Runs inside lazyLoadData after the lists, scroll listener and click listeners are set, and
     * before the fragment-result listener and the ui-state collector are registered.
     */
    abstract fun setupViewBindings()

    /**
     * Runs after the float animations start and before the loading, countdown, ad-cache and
     * page-load steps.
     */
    abstract fun setupAdditionalViews()

    /**
     * Called from onDestroyView after the float animators are cancelled and before
     * super.onDestroyView, so the binding's views are still reachable here.
     */
    open fun releaseResources() {}

    /**
     * The view model comes from viewModels(), so it is scoped to this fragment. Helper listeners
     * and collectors that receive the fragment reach it through this getter.
     */
    fun getEarnViewModel() = timedCashViewModel

    /** 时段现金成功弹窗的主按钮：继续领取下一段 */
    fun onTimedCashSuccessPrimaryClick(nextAction: NextAction) {
        // With no next slot in the NextAction there is nothing to chain to. The slot is then
        // re-resolved against the current list, falling back to the first claimable slot if it has
        // moved or gone.
        val clickedSlot = nextAction.slot ?: return
        val found = findSlotWithIndex(clickedSlot) ?: return
        val (slot, idx) = found

        // Both timed success dialogs are dismissed here because each show method skips creating a
        // dialog while a fragment with its tag is still found.
        val existingDialog = childFragmentManager.findFragmentByTag("EarnCoinRewardDialogFragment_timed") as? DialogFragment
        existingDialog?.dismissAllowingStateLoss()

        val buttonDialog = childFragmentManager.findFragmentByTag("WithdrawWechatRewardDialogFragment_timed") as? DialogFragment
        buttonDialog?.dismissAllowingStateLoss()

        // The claim id is derived from the slot and the timed task id in the current task center.
        // That id is 0 when the center is absent.
        val itemId = EarnTextFormatter.slotTaskId(slot, getTimedTaskId())

        // In the ad path, an ad failure still submits, through TimedCashSuccessSubmitAction with
        // AdManager's current ecpm, so an ad error does not block the claim.
        if (nextAction.needAd) {
            showAdForReward(
                "claim_success",
                onSuccess = { adType, ecpm, multiplier ->
                    submitTimedCashSlotClaim(slot, itemId, idx, adType, ecpm, multiplier)
                },
                onFailure = { error ->
                    Log.w(TAG, "timed cash ad failed: itemId=$itemId, slot=$slot, error=$error")
                    TimedCashSuccessSubmitAction(slot, itemId)(AdManager.currentEcpm())
                }
            )
        } else {
            // Without an ad, the submit carries adType 0, ecpm 0.0 and multiplier 1.0.
            submitTimedCashSlotClaim(slot, itemId, idx, 0, 0.0, 1.0)
        }
    }

    /** 时段金币领取 */
    fun onTimedCoinItemClaim(
        claimItemId: Long,
        item: TaskTimeSlotItemBean,
        multiplier: Double = 1.0
    ) {
        // This runs on the fragment's lifecycleScope, not the view's. A non-null result from the
        // view model counts as success, and only then is the dialog shown.
        lifecycleScope.launch {
            // Passes -1 as the global index and the item's own index as a Long. Example: a reward
            // of 12.7 shows 12 coins, and a negative reward shows 0, because the value is
            // truncated and then clamped.
            val success = getEarnViewModel().submitTimedCoinTask(claimItemId, 0, item, -1, item.index.toLong(), roundNum = 0, taskCashNum = 0.0, cashMultiple = multiplier) != null
            if (success) {
                showTimedCashCoinSuccessDialog(item, item.reward.toInt().coerceAtLeast(0), multiplier, null)
            }
        }
    }

    /** 先展示激励广告，看完后回调领取 */
    fun showAdForReward(
        sourcePopupType: String,
        onSuccess: (Int, Double, Double) -> Unit,
        onFailure: (String?) -> Unit,
        onDismiss: (() -> Unit)? = null
    ) {
        // requireActivity throws if the fragment is detached. Callers read the success arguments
        // as adType, ecpm and multiplier and pass them straight into the submit calls.
        AdManager.showAd(
            requireActivity(),
            AdRewardCallback(1, this, onSuccess, onFailure, onDismiss),
            sourcePopupType,
            "task",
            ""
        )
    }

    /**
     * isCriticalError becomes dismissOnly and showAgain becomes showPlay. The wallet balances come
     * from the current task center's account.
     */
    fun showRedPacketRewardDialog(
        amountText: String,
        isCriticalError: Boolean = false,
        showAgain: Boolean = true,
        title: String? = null,
        multiplier: Double = 1.0
    ) {
        // Returns silently when detached, when state is saved, or, on the next lines, when the
        // task center or account is not loaded yet. This dialog is not de-duplicated by tag.
        if (!isAdded || childFragmentManager.isStateSaved) return
        val taskState = getEarnViewModel().uiState.value.taskCenter ?: return

        val account = taskState.userRewardAccount ?: return

        EarnRedPacketRewardDialogFactory().createRewardDialog(
            rewardAmountText = amountText,
            wechatYuan = AccountTextFormatter.formatWechatYuan(account),
            redYuan = AccountTextFormatter.formatRedYuan(account),
            dismissOnly = isCriticalError,
            hintText = title,
            showPlay = showAgain,
            adMultiple = multiplier
        ).show(
            childFragmentManager,
            EarnRedPacketRewardDialogFragment::class.java.name
        )
    }

    fun showCoinRewardDialog(
        goldCoin: Int,
        coinTask: CoinTASK?,
        subtitle: String? = null,
        multiplier: Double = 1.0
    ) {
        if (!isAdded) return

        val fm = childFragmentManager
        // Uses the app's R class, so the title comes from that module's string resources.
        val dialogTitle = getString(com.yangui.qiflfkklucky.R.string.earn_coin_reward_dialog_title)

        // Closing the chain dialog reloads the whole page through loadPage, so balances and tasks
        // refresh after a chained coin reward.
        val onChainSubmit = { getEarnViewModel().loadPage() }

        // If a chain dialog is already showing, the call does nothing, so the new amount and task
        // are not displayed.
        if (fm.findFragmentByTag("EarnCoinRewardDialogFragment") == null) {
            val dialog = CoinRewardDialogFactory.createCoinRewardDialog(
                rewardTitle = dialogTitle,
                amount = goldCoin,
                hintText = subtitle,
                presentation = EarnCoinRewardDialogFragment.Presentation.CHAIN,
                primaryText = null,
                adMultiple = multiplier,
                curExtraMultiplier = 0
            )
            // The chain's next coin task is claimed through the page's ad-then-submit action.
            dialog.rewardTask = coinTask
            dialog.rewardCallback = CoinRewardDialogAction(this)
            dialog.onCloseCallback = onChainSubmit

            // When state is saved, the dialog is built and configured but never shown.
            if (!fm.isStateSaved) {
                dialog.show(fm, "EarnCoinRewardDialogFragment")
            }
        }
    }

    /** 时段金币领取成功弹窗 */
    fun showTimedCashCoinSuccessDialog(
        item: TaskTimeSlotItemBean,
        goldCoin: Int,
        multiplier: Double,
        nextActionText: String?
    ) {
        // nextAction is computed from the claimed item, so the dialog's button text, icons and
        // next multiplier describe the slot after it.
        if (!isAdded) return
        val nextAction = buildTimedSlotState(item)
        val fm = childFragmentManager
        val onPrimary = { onTimedCashSuccessPrimaryClick(nextAction) }
        val extraMultiplier = item.extraMultiplier
        if (fm.findFragmentByTag("EarnCoinRewardDialogFragment_timed") == null) {
            // A caller's non-empty text overrides the computed action text. A blank but non-empty
            // string still wins here, unlike the red-packet variant, which uses isNotBlank.
            val actionText = if (!nextActionText.isNullOrEmpty()) nextActionText else nextAction.actionText
            val nextSlot = nextAction.slot
            val dialog = CoinRewardDialogFactory.createCoinRewardDialog(
                rewardTitle = "",
                amount = goldCoin,
                hintText = null,
                presentation = EarnCoinRewardDialogFragment.Presentation.TIMED_SUCCESS,
                primaryText = actionText,
                showHongbao = nextAction.isRedPacketAction,
                showPlay = nextAction.useAdClaim,
                hasNext = nextSlot != null,
                adMultiple = multiplier,
                curExtraMultiplier = extraMultiplier,
                nextExtraMultiplier = nextSlot?.extraMultiplier ?: 0
            )
            // Closing this dialog, not only pressing a button, runs
            // onTimedCashSuccessPrimaryClick, which can start the next slot's ad or submit.
            dialog.onCloseCallback = onPrimary
            if (!fm.isStateSaved) {
                dialog.show(fm, "EarnCoinRewardDialogFragment_timed")
            }
        }
    }

    /** 时段领取前的预览弹窗：金币段弹窗确认，现金段直接领取 */
    fun showTimedCashPreClaimDialog(item: TaskTimeSlotItemBean) {
        // Coin slots get a preview dialog and are claimed after the ad. Cash slots are submitted
        // at once with adType 0 and multiplier 1.0, and no ad.
        if (EarnTextFormatter.isCoinSlot(item)) {
            val fm = childFragmentManager
            val goldCoin = item.reward.toInt().coerceAtLeast(0)
            val onEasyClaim = { dialog: DialogFragment -> onTimedCashPreClaimConfirmed(item, dialog) }
            val extraMultiplier = item.extraMultiplier
            if (fm.findFragmentByTag("EarnCoinRewardDialogFragment_timed") == null) {
                val dialog = CoinRewardDialogFactory.createCoinRewardDialog(
                    rewardTitle = "",
                    amount = goldCoin,
                    hintText = null,
                    presentation = EarnCoinRewardDialogFragment.Presentation.PRE_CLAIM,
                    primaryText = null,
                    curExtraMultiplier = extraMultiplier
                )
                // The dialog is passed along so the ad's dismiss callback in
                // onTimedCashPreClaimConfirmed can close it.
                dialog.onWatchClosed = { onEasyClaim(dialog) }
                if (!fm.isStateSaved) {
                    dialog.show(fm, "EarnCoinRewardDialogFragment_timed")
                }
            }
            return
        }
        val itemId = EarnTextFormatter.slotTaskId(item, getTimedTaskId())
        // The cash submit runs on the view lifecycle scope, so it is cancelled if the view is
        // destroyed before the response arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            val success = getEarnViewModel().submitTimedCashTask(itemId, 0, item, -1, item.index.toLong(), roundNum = 0, taskCashNum = 0.0, cashMultiple = 1.0) != null
            if (success) {
                showTimedCashRedSuccessDialog(item, item.reward, 1.0, null)
            }
        }
    }

    /** 时段现金领取成功弹窗 */
    fun showTimedCashRedSuccessDialog(
        item: TaskTimeSlotItemBean,
        amount: Double,
        multiplier: Double,
        nextActionText: String?
    ) {
        // Mirrors the coin success dialog but shows a formatted cash amount. When a dialog with
        // this tag already exists, no new one is created and the existing one keeps its old
        // callback.
        if (!isAdded) return
        val nextAction = buildTimedSlotState(item)
        val fm = childFragmentManager
        val amountText = CommonUtils.formatAmount(amount)
        val onPrimary = { onTimedCashSuccessPrimaryClick(nextAction) }
        if (fm.findFragmentByTag("WithdrawWechatRewardDialogFragment_timed") != null) {
            fm.findFragmentByTag("WithdrawWechatRewardDialogFragment_timed") as EarnRedPacketRewardDialogFragment
        } else {
            // A null or blank caller text falls back to the text computed from the next slot.
            val actionText = nextActionText?.takeIf { it.isNotBlank() } ?: nextAction.actionText
            val nextSlot = nextAction.slot
            val dialog = EarnRedPacketRewardDialogFactory().createRewardDialog(
                rewardAmountText = amountText,
                hintText = null,
                presentation = EarnRedPacketRewardDialogFragment.Presentation.TIMED_SUCCESS,
                primaryText = actionText,
                showHongbao = nextAction.isRedPacketAction,
                showPlay = nextAction.useAdClaim,
                hasNext = nextSlot != null,
                adMultiple = multiplier,
                nextExtraMultiplier = nextSlot?.extraMultiplier ?: 0
            )
            // The claim button chains to the next slot through onTimedCashSuccessPrimaryClick.
            dialog.claimCallback = onPrimary
            if (!fm.isStateSaved) {
                dialog.show(fm, "WithdrawWechatRewardDialogFragment_timed")
            }
        }
    }

    /**
     * Requires the binding to be available. The listeners and collectors are registered first,
     * then loadPage starts the first request, and the account and sign-in collectors are added
     * afterwards.
     */
    override fun lazyLoadData() {
        val headerContainer = binding.stickyHeader
        val displayMetrics = resources.displayMetrics
        ViewCompat.setOnApplyWindowInsetsListener(headerContainer, SystemBarInsetsListener(displayMetrics, 4))
        // Asks for a fresh inset dispatch so the new listener also sees insets that were already
        // delivered before it was set.
        ViewCompat.requestApplyInsets(headerContainer)

        setupCommonRecyclerViews()

        binding.scrollView.setOnScrollChangeListener(EarnScrollListener(this))

        setupDailySignClaimListener()

        // The four listeners share one class with the fragment and an integer selector, so each
        // view's action is chosen inside EarnClickListener.
        binding.threeBubbleWrap.setOnClickListener(EarnClickListener(this, 2))
        binding.cashBubbleWrap.setOnClickListener(EarnClickListener(this, 3))
        binding.timedActionButton.setOnClickListener(EarnClickListener(this, 0))
        binding.dailySignButton.setOnClickListener(EarnClickListener(this, 1))

        setupViewBindings()
        // Results published under this key on the activity's fragment manager (the withdraw sheet
        // on closing, the main screen's make-up sign-in) reload the page. The listener is removed
        // with the view lifecycle.
        parentFragmentManager.setFragmentResultListener(
            "withdraw_center.refresh_earn",
            viewLifecycleOwner,
            EarnCacheObserver(this)
        )

        collectUiState()

        // 浮标上下浮动动画
        stopFloatAnimations()
        // The amplitude is 10dp. Example: at density 3.0 each bubble moves between -30px and
        // +30px.
        val amp = resources.displayMetrics.density * 10f
        val floats = listOf(binding.threeBubbleWrap, binding.cashBubbleWrap)
        floats.forEachIndexed { index, iv ->
            ObjectAnimator.ofFloat(iv, View.TRANSLATION_Y, -amp, amp).apply {
                // The durations are 1600ms for the first bubble and 1820ms for the second, so the
                // two bubbles drift out of phase instead of moving together.
                duration = 1600L + (index * 220L)
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.REVERSE
                interpolator = AccelerateDecelerateInterpolator()
                start()
            }.also { floatAnimators.add(it) }
        }

        setupAdditionalViews()

        observeLoadingDialog()

        collectTimedCashCountdown()

        // Tied to the view lifecycle, so the ad-cache observer is dropped when the view is
        // destroyed.
        AdManager.registerCacheObserver(viewLifecycleOwner, EarnCacheObserver(this))

        getEarnViewModel().loadPage()

        setAccountInfo()

        collectSignInState()
    }

    /**
     * Both lists scroll horizontally, with nested scrolling off so the outer scroll view keeps
     * vertical scrolling. Only the timed list declares a fixed size.
     */
    private fun setupCommonRecyclerViews() {
        binding.timedCashList.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
            adapter = timedSlotAdapter
        }
        // The extra configuration is applied after the adapter is attached, with an empty
        // callback.
        EarnViewBinder.configureHorizontalList(binding.timedCashList) { }

        binding.dailySignList.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            isNestedScrollingEnabled = false
            adapter = cashRewardAdapter
        }
        EarnViewBinder.configureHorizontalList(binding.dailySignList) { }
    }

    /** 设置广告类型UI：广告标签和图标 */
    fun updateAdTypeUi(isWblAd: Boolean) {
        // The message is built on every call, but it is logged only when the API environment's
        // config enables logging.
        val msg = "updateTimedActionAdTypeUI: isWblAd=$isWblAd -> tag visible=$isWblAd"
        if (ApiEnvironment.defaultConfig.logEnabled) {
            Log.d("AdLoadMonitor", msg)
        }
        // The flow tag's visibility and the action icon both follow the same flag, so they always
        // switch together.
        binding.adFlowTag.visibility = if (isWblAd) View.VISIBLE else View.GONE
        if (isWblAd) {
            binding.timedAdTypeIcon.setImageResource(com.yangui.qiflfkklucky.R.mipmap.icon_withdraw_watch_play_flow_feed)
        } else {
            binding.timedAdTypeIcon.setImageResource(com.yangui.qiflfkklucky.R.mipmap.icon_lucky_reward_video)
        }
    }


    /** 构建领取后的下一步动作 */
    fun buildTimedSlotState(target: TaskTimeSlotItemBean): NextAction {
        // Prefers the slot after the target and falls back to the first claimable slot, which can
        // be the target itself if it is still claimable. Example: with slots [A claimed, B coin
        // 50, C cash], target A resolves to B, and the text offers 50 more coins.
        val resolved = TimeSlotMatcher.nextSlotAfter(getTimeSlotItems(), target) ?: findFirstClaimableSlot()
        val context = requireContext()
        val baseTaskId = getTimedTaskId()
        // With nothing left, the action carries no slot, id 0 and the completion text, so the
        // success dialogs show no next step.
        return if (resolved == null) {
            NextAction(
                null,
                0L,
                false,
                context.getString(com.yangui.qiflfkklucky.R.string.earn_task_complete_accept),
                false,
                false
            )
        } else {
            val targetTaskId = EarnTextFormatter.slotTaskId(resolved, baseTaskId)
            // The coin and cash branches differ only in the id's text and in the fifth flag, which
            // is false for coin and true for cash.
            if (EarnTextFormatter.isCoinSlot(resolved)) {
                NextAction(
                    resolved,
                    targetTaskId,
                    true,
                    context.getString(
                        com.yangui.qiflfkklucky.R.string.earn_coin_reward_dialog_collect_more,
                        resolved.reward.toInt().coerceAtLeast(0)
                    ),
                    false,
                    true
                )
            } else {
                val cash = CommonUtils.formatAmount(resolved.reward)
                NextAction(
                    resolved,
                    targetTaskId,
                    true,
                    context.getString(com.yangui.qiflfkklucky.R.string.earn_timed_cash_claim_more_yuan, cash),
                    true,
                    true
                )
            }
        }
    }

    /** 点击处理 */
    fun onTimedSlotClick(
        item: TaskTimeSlotItemBean,
        isWithdrawEnabled: Boolean
    ) {
        // Does nothing when no slot is unclaimed. Otherwise only the next unclaimed slot may be
        // claimed, and any other tap shows the order toast.
        val slots = getEarnViewModel().uiState.value.taskCenter?.timeSlot?.slots ?: emptyList()
        val nextUnclaimedSlot = TimeSlotMatcher.nextUnclaimed(slots) ?: return

        // 检查点击的时间段是否是当前的领取目标
        if (!TimeSlotMatcher.isSameSlot(item, nextUnclaimedSlot)) {
            showCustomToast("请按顺序领取")
            return
        }

        // EarnCoinsFragment handles every slot kind through the pre-claim flow, so the branches
        // below run only for other subclasses.
        val isCoin = this is EarnCoinsFragment

        if (isCoin) {
            if (isWithdrawEnabled) {
                onTimedCashPreClaimConfirmed(item, null)
            } else {
                showTimedCashPreClaimDialog(item)
            }
            return
        }

        when {
            // A. 金币任务：直接领取
            EarnTextFormatter.isCoinSlot(item) -> {
                // For other subclasses a coin slot is claimed directly, with no ad and multiplier
                // 1.0.
                val taskId = getEarnViewModel().uiState.value.taskCenter?.timeSlot?.taskId ?: 0L
                onTimedCoinItemClaim(EarnTextFormatter.slotTaskId(item, taskId), item)
            }

            // B. 红包任务：已开启提现时看广告领取，否则打开奖励弹窗
            else -> {
                // The ad-first path. Adapter taps always arrive with false, so only other callers
                // reach it.
                if (isWithdrawEnabled) {
                    val taskId = getEarnViewModel().uiState.value.taskCenter?.timeSlot?.taskId ?: 0L
                    onTimedCashItemClaim(item, EarnTextFormatter.slotTaskId(item, taskId), null)
                } else {
                    if (isCoin) {
                        showTimedCashPreClaimDialog(item)
                    } else {
                        // Needs a loaded task center. The balances fall back to empty strings when
                        // the account is missing.
                        val taskState = getEarnViewModel().uiState.value.taskCenter ?: return
                        val slotItemId = EarnTextFormatter.slotTaskId(item, taskState.timeSlot?.taskId ?: 0L)
                        var rewardDialog: EarnRedPacketRewardDialogFragment? = null
                        val fm = childFragmentManager
                        val subtitle = EarnTextFormatter.rewardAmountText(item)
                        val wechatYuan = taskState.userRewardAccount?.let { AccountTextFormatter.formatWechatYuan(it) } ?: ""
                        val redYuan = taskState.userRewardAccount?.let { AccountTextFormatter.formatRedYuan(it) } ?: ""
                        // The lambda reads rewardDialog when the claim is pressed, after the
                        // assignment below, so it passes the shown dialog along for dismissal
                        // after the ad.
                        val onClaim = {
                            onTimedCashItemClaim(item, slotItemId, rewardDialog)
                        }
                        val extraMultiplier = item.extraMultiplier
                        // An already-shown dialog is reused as is, and this call's onClaim is not
                        // attached to it.
                        rewardDialog = if (fm.findFragmentByTag("WithdrawWechatRewardDialogFragment") != null) {
                            fm.findFragmentByTag("WithdrawWechatRewardDialogFragment") as EarnRedPacketRewardDialogFragment
                        } else {
                            EarnRedPacketRewardDialogFactory().createRewardDialog(
                                rewardAmountText = subtitle,
                                wechatYuan = wechatYuan,
                                redYuan = redYuan,
                                dismissOnly = false,
                                hintText = null,
                                presentation = EarnRedPacketRewardDialogFragment.Presentation.DEFAULT,
                                curExtraMultiplier = extraMultiplier
                            ).also {
                                it.claimCallback = onClaim
                                if (!fm.isStateSaved) {
                                    it.show(fm, "WithdrawWechatRewardDialogFragment")
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Coin bubbles, whose rewardType contains "coin", are submitted at once with no ad. Red-packet
     * bubbles need an ad, and on ad failure they still submit through FloatBallBubbleSubmitAction
     * with the current ecpm.
     */
    fun handleFloatBallClick(item: TaskBubbleItemBean, validTime: Int) {
        val isCoinReward = item.rewardType.contains("coin")

        if (isCoinReward) {
            getEarnViewModel().submitBubbleCoinTask(item, validTime, 0, 0.0, 1.0) { res ->
                showCoinRewardDialog(res.coin, null)
            }
            return
        }

        // 红包气泡：先看广告，完成后领取
        showAdForReward(
            "watch_redpack",
            onSuccess = { adType, ecpm, multiplier ->
                getEarnViewModel().submitBubbleCoinTask(item, validTime, adType, ecpm, multiplier) { res ->
                    showRedPacketRewardDialog(CommonUtils.formatAmount(res.redpacket), multiplier = multiplier)
                }
            },
            onFailure = { error ->
                Log.w(TAG, "float ball ad failed: item=$item, validTime=$validTime, error=$error")
                FloatBallBubbleSubmitAction(item, validTime)(AdManager.currentEcpm())
            }
        )
    }

    /**
     * Returns the first slot in list order whose status AdStorage accepts as claimable, or null
     * for an empty list.
     */
    fun findFirstClaimableSlot(): TaskTimeSlotItemBean? {
        return getTimeSlotItems().firstOrNull { AdStorage.isClaimable(it.status) }
    }

    /** 签到成功后的回调，由子类实现 */
    open fun onDailySignSuccess(dayIndex: Int, signInCard: EarnSevenDaySignDialogVo) {
    }

    /**
     * Skipped when the fragment is not attached, so the dialog is never shown against a detached
     * manager.
     */
    fun showSignSuccessDialog(signable: EarnSevenDaySignCellVo, amountText: String) {
        if (isAdded) {
            EarnSignSuccessDialogFragment.show(childFragmentManager, signable, amountText)
        }
    }

    // 现金任务领取
    fun onTimedCashItemClaim(item: TaskTimeSlotItemBean, itemId: Long, dialog: DialogFragment?) {
        // Coin slots bypass the ad entirely. Cash slots submit with index -1, so
        // submitTimedCashSlotClaim looks the index up itself.
        if (EarnTextFormatter.isCoinSlot(item)) {
            onTimedCoinItemClaim(itemId, item)
            return
        }
        showAdForReward(
            "claim_success",
            onSuccess = { adType, ecpm, multiplier ->
                submitTimedCashSlotClaim(item, itemId, -1, adType, ecpm, multiplier)
            },
            onFailure = { error ->
                Log.w(TAG, "timed cash ad failed: itemId=$itemId, slot=$item, error=$error")
                TimedCashCoinSubmitAction(item, itemId)(AdManager.currentEcpm())
            },
            onDismiss = { dialog?.dismissAllowingStateLoss() }
        )
    }

    /**
     * If the item is no longer in the list, the first claimable slot is claimed instead, so the
     * submitted slot can differ from the tapped one. With no slot at all, nothing happens.
     */
    fun onTimedCashPreClaimConfirmed(item: TaskTimeSlotItemBean, dialog: DialogFragment?) {
        val target = findSlotWithIndex(item) ?: return
        val slot = target.first
        val idx = target.second
        val itemId = EarnTextFormatter.slotTaskId(slot, getTimedTaskId())
        showAdForReward(
            "claim_success",
            onSuccess = { adType, ecpm, multiplier ->
                submitTimedCashSlotClaim(slot, itemId, idx, adType, ecpm, multiplier)
            },
            onFailure = { error ->
                Log.w(TAG, "timed pre-claim ad failed: itemId=$itemId, slot=$slot, error=$error")
                TimedCashPreClaimSubmitAction(slot, itemId)(AdManager.currentEcpm())
            },
            onDismiss = { dialog?.dismissAllowingStateLoss() }
        )
    }

    /** Shared: find target slot and its index; fallback to first claimable if target is null or not found */
    fun findSlotWithIndex(target: TaskTimeSlotItemBean?): Pair<TaskTimeSlotItemBean, Int>? {
        // Example: with slots [A, B, C], target B gives (B, 1). A target that is not in the list,
        // with C claimable, gives (C, 2). With nothing claimable the result is null. The second
        // search makes sure the index belongs to the returned slot.
        val slots = getTimeSlotItems()
        val nextSlot = when {
            target != null -> {
                val matchIndex = slots.indexOfFirst { TimeSlotMatcher.isSameSlot(it, target) }
                if (matchIndex >= 0) slots[matchIndex] else findFirstClaimableSlot()
            }
            else -> findFirstClaimableSlot()
        }
        val slot = nextSlot ?: return null
        val idx = slots.indexOfFirst { TimeSlotMatcher.isSameSlot(it, slot) }
        if (idx < 0) return null
        return slot to idx
    }

    /** 时间块任务在后端归属的 task id */
    fun getTimedTaskId(): Long {
        // Returns 0 until the task center has loaded, so ids derived before loading use 0 as their
        // base.
        return getEarnViewModel().uiState.value.taskCenter?.timeSlot?.taskId ?: 0L
    }

    /** 获取当前时间段项列表 */
    fun getTimeSlotItems(): List<TaskTimeSlotItemBean> {
        // An empty list when there is no task center or time-slot block, so the slot lookups fall
        // back to null or -1.
        return getEarnViewModel().uiState.value.taskCenter?.timeSlot?.slots ?: emptyList()
    }

    /**
     * Cancelling leaves the views wherever the animation stopped, so their offsets are reset to 0.
     * The binding must still be valid here.
     */
    fun stopFloatAnimations() {
        floatAnimators.forEach { it.cancel() }
        floatAnimators.clear()
        binding.threeBubbleWrap.translationY = 0f
        binding.cashBubbleWrap.translationY = 0f
    }

    override fun onDestroyView() {
        // Stops the animators and runs the subclass release hook while the view still exists, then
        // hands off to the superclass.
        stopFloatAnimations()
        releaseResources()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // Skips countdown sync, task refresh and sign tip until the first page load has produced a
        // task center.
        if (getEarnViewModel().uiState.value.taskCenter != null) {
            // 倒计时已结束则重新加载，否则同步剩余时间并恢复倒计时
            val model = getEarnViewModel()
            if (model.uiState.value.taskCenter != null) {
                val endAt = model.countdownEndAt
                // A non-positive end time means no countdown is running. Example: an end time
                // 90,500ms ahead gives 90 remaining seconds, which are formatted and then ticked.
                if (endAt > 0L) {
                    val remainSeconds = TimeUnit.MILLISECONDS.toSeconds(
                        (endAt - System.currentTimeMillis()).coerceAtLeast(0L)
                    )
                    // An expired countdown refreshes the timed cash block unless a refresh job is
                    // already active, which avoids parallel reloads on repeated resumes.
                    if (remainSeconds <= 0L) {
                        val reloadJob = model.refreshJob
                        if (reloadJob == null || !reloadJob.isActive) {
                            model.refreshTimedCashFromTaskCenter()
                        }
                    } else {
                        // Writes the text straight into the view model's backing flow so the label
                        // is correct before the ticker restarts.
                        model._countdownText.value = EarnViewModel.formatRemain(remainSeconds)
                        val countdownJob = model.countdownJob
                        if (countdownJob == null || !countdownJob.isActive) {
                            model.startCountdownTicker()
                        }
                    }
                }
            }
            // The watch-duration tasks are re-checked against AppClock's current day on every
            // resume.
            getEarnViewModel().refreshWatchDurationTasks(AppClock.todaySec)
            updateDailySignUi()
        }

        // 进入福利页语音：每个小时段随机播放 4 段之一
        val currentHourSlot = System.currentTimeMillis() / 3600000L

        // The hour bucket counts whole hours since the epoch and is persisted, so the greeting
        // plays at most once per clock hour, even across restarts. The -1 default makes the first
        // ever resume play.
        val lastHourSlot = SpUtils.getLong("earn_enter_voice_last_hour_slot", -1L)
        if (currentHourSlot != lastHourSlot) {
            SpUtils.putLong("earn_enter_voice_last_hour_slot", currentHourSlot)
            val enterScene = listOf(
                AudioScene.VOICE_EARN_FRAGMENT_ENTER_01,
                AudioScene.VOICE_EARN_FRAGMENT_ENTER_02,
                AudioScene.VOICE_EARN_FRAGMENT_ENTER_03,
                AudioScene.VOICE_EARN_FRAGMENT_ENTER_04
            ).random(Random.Default)
            AudioPlayer.play(enterScene, null)
        }

        // 统一事件上报：福利页
        AnalyticsReporter.reportPageExposure("earn", null)
    }

    /**
     * The sheet opens only after the task center has loaded.
     */
    fun showWithdrawSheet(selectedAmountYuan: Int) {
        if (getEarnViewModel().uiState.value.taskCenter == null) return
        WithdrawSheetLauncher.show(childFragmentManager, selectedAmountYuan)
    }

    /**
     * Does nothing without sign-in data or a cell in the CAN_SIGN state. Only the first such cell
     * is used.
     */
    fun performDirectDailySign() {
        val signInData = TaskManager.signInFlow.value ?: return
        val signInCard = EarnSignInHelper.toDialogVo(signInData)
        val signable = signInCard.cells.firstOrNull { it.state == EarnSevenDaySignCellUiState.CAN_SIGN } ?: return
        // The subclass submits the sign-in (its round is the cell's day offset) and shows the one
        // success dialog with the amount the server paid.
        onDailySignSuccess(signable.dayOffset, signInCard)
    }

    /**
     * Returns early while the sign-in flow is null, so the tip keeps its last text.
     */
    fun updateDailySignUi() {
        val signCard = TaskManager.signInFlow.value ?: return
        val dialogVo = EarnSignInHelper.toDialogVo(signCard)
        EarnViewBinder.bindSignTip(binding.dailySignButton, binding.dailySignText, ViewUtils.signTipText(dialogVo))
    }

    /**
     * 提交时段领取。
     * 下一段是现金段时先展示广告屏障弹窗，再在广告作用域内提交。
     *
     * @param item 领取的时间段项
     * @param claimItemId 该时间段的 taskId
     * @param slotGlobalIndex 时间段在列表中的位置，小于 0 时按 item 查找
     */
    fun submitTimedCashSlotClaim(
        item: TaskTimeSlotItemBean,
        claimItemId: Long,
        slotGlobalIndex: Int,
        adType: Int,
        ecpm: Double,
        multiplier: Double
    ) {
        // A non-negative slotGlobalIndex is trusted as given. Otherwise the slot is looked up by
        // identity, and the result can still be -1 when the item is no longer in the current list;
        // that value is passed through to the submit unchanged.
        val resolvedSlotIndex = if (slotGlobalIndex >= 0) {
            slotGlobalIndex
        } else {
            getTimeSlotItems().indexOfFirst { TimeSlotMatcher.isSameSlot(it, item) }
        }

        // The next slot decides the coroutine scope and whether the barrier dialog is shown, not
        // the reward kind. Example: a coin slot followed by a cash slot takes the barrier branch.
        val nextSlot = TimeSlotMatcher.nextSlotAfter(getTimeSlotItems(), item)
        val nextIsCash = nextSlot != null && !EarnTextFormatter.isCoinSlot(nextSlot)
        val isCoinSlot = EarnTextFormatter.isCoinSlot(item)

        // ecpm is passed as taskCashNum in all four submits, and roundNum is always 0.
        when {
            // Runs when no cash slot follows. The submit is tied to the fragment's lifecycleScope.
            isCoinSlot && !nextIsCash -> {
                lifecycleScope.launch {
                    val success = getEarnViewModel().submitTimedCoinTask(claimItemId, adType, item, resolvedSlotIndex, item.index.toLong(), roundNum = 0, taskCashNum = ecpm, cashMultiple = multiplier) != null
                    if (success) {
                        showTimedCashCoinSuccessDialog(item, item.reward.toInt().coerceAtLeast(0), multiplier, null)
                    }
                }
            }
            isCoinSlot -> {
                // The barrier blocks interaction while the submit runs on AdManager's scope, which
                // is not tied to this fragment. The barrier is dismissed and the result shown back
                // on the main thread, including on failure.
                val blocker = AdRewardBarrierDialog.show(childFragmentManager)
                AdManager.scope.launch {
                    val success = getEarnViewModel().submitTimedCoinTask(claimItemId, adType, item, resolvedSlotIndex, item.index.toLong(), roundNum = 0, taskCashNum = ecpm, cashMultiple = multiplier) != null
                    withContext(Dispatchers.Main) {
                        blocker.dismissAllowingStateLoss()
                        if (success) {
                            showTimedCashCoinSuccessDialog(item, item.reward.toInt().coerceAtLeast(0), multiplier, null)
                        }
                    }
                }
            }
            // A cash slot followed by another cash slot uses the same barrier pattern as the coin
            // case above.
            nextSlot != null && !EarnTextFormatter.isCoinSlot(nextSlot) -> {
                val blocker = AdRewardBarrierDialog.show(childFragmentManager)
                AdManager.scope.launch {
                    val success = getEarnViewModel().submitTimedCashTask(claimItemId, adType, item, resolvedSlotIndex, item.index.toLong(), roundNum = 0, taskCashNum = ecpm, cashMultiple = multiplier) != null
                    withContext(Dispatchers.Main) {
                        blocker.dismissAllowingStateLoss()
                        if (success) {
                            showTimedCashRedSuccessDialog(item, item.reward, multiplier, null)
                        }
                    }
                }
            }
            else -> {
                // Runs for a cash slot that is last or is followed by a coin slot. The submit is
                // tied to the fragment's lifecycleScope.
                lifecycleScope.launch {
                    val success = getEarnViewModel().submitTimedCashTask(claimItemId, adType, item, resolvedSlotIndex, item.index.toLong(), roundNum = 0, taskCashNum = ecpm, cashMultiple = multiplier) != null
                    if (success) {
                        showTimedCashRedSuccessDialog(item, item.reward, multiplier, null)
                    }
                }
            }
        }
    }

    private fun setupDailySignClaimListener() {
        // Set here rather than in the field initializer, because the listener needs the fragment
        // instance.
        cashRewardAdapter.onClaimListener = DailySignClaimListener(this)
    }

    /**
     * 收集签到状态
     */
    private fun collectSignInState() {
        // A null emission leaves the list unchanged but still refreshes the tip. Each day is
        // wrapped in a SignInDayKey before it is submitted to the adapter.
        viewLifecycleOwner.lifecycleScope.launch {
            TaskManager.signInFlow.collect { signIn ->
                if (signIn != null) {
                    cashRewardAdapter.submitList(signIn.days.orEmpty().map { SignInDayKey(it) })
                }
                updateDailySignUi()
            }
        }
    }

    /**
     * 收集账户信息
     */
    private fun setAccountInfo() {
        // Two collectors run on the view scope. The first forwards only non-null accounts, and the
        // second is delegated to SetAccountInfoCollectAction.
        viewLifecycleOwner.lifecycleScope.launch {
            getEarnViewModel().uiState.collect { state ->
                state.taskCenter?.userRewardAccount?.let { onUserAccountUpdated(it) }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch { SetAccountInfoCollectAction(this@BaseEarnFragment).invoke() }
    }

    /**
     * 加载中弹窗
     */
    private fun observeLoadingDialog() {
        // Any value other than true, null included, dismisses the loading dialog.
        getEarnViewModel().loadingLiveData.observe(viewLifecycleOwner) { loading ->
            if (loading == true) showLoadingDialog() else dismissLoadingDialog()
        }
    }

    /**
     * 收集倒计时状态
     */
    private fun collectTimedCashCountdown() {
        viewLifecycleOwner.lifecycleScope.launch {
            // An empty string hides the label. Any other value X is shown as "(X)".
            getEarnViewModel().countdownText.collect { countdown ->
                if (countdown.isNotEmpty()) {
                    binding.timedCountdown.text = "(${countdown})"
                    binding.timedCountdown.visibility = View.VISIBLE
                } else {
                    binding.timedCountdown.visibility = View.GONE
                }
            }
        }
    }


    /**
     * 收集UI状态: the page's cards (timed slots, tickers, bubbles) are rendered by EarnUiStateCollector,
     * which then hands the center to [onTaskCenterUpdated].
     */
    private fun collectUiState() {
        // Collection runs on the view lifecycle scope, so it stops when the view is destroyed and
        // starts again with the next lazyLoadData call.
        viewLifecycleOwner.lifecycleScope.launch {
            getEarnViewModel().uiState.collect(EarnUiStateCollector(this@BaseEarnFragment, 2))
        }
    }

}
