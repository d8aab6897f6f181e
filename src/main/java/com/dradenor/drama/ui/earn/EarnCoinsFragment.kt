/*
 * Renders the coins sub-page of the earn section: wallet and sticky balance bars, a withdraw
 * guide, and two horizontal slot lists for the watch-to-withdraw and watch-to-earn-coins cards.
 * The base fragment drives it through overridden hooks, and onCreateView must run first because it
 * fills _binding and common, which every later hook reads. Data comes in through
 * onUserAccountUpdated and onTaskCenterUpdated, which redraw the views and resubmit both adapters.
 * It goes out through slot taps, which call the shared earn view model, the ad manager and reward
 * dialogs. Claim handlers read task ids from the view model's current uiState at the moment of the
 * tap, not from the slot.
 */
package com.dradenor.drama.ui.earn

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager

import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.dradenor.base.utils.SpUtils
import com.dradenor.drama.ad.AdManager
import com.dradenor.drama.audio.AudioScene
import com.dradenor.drama.bean.res.TaskCenterBean
import com.dradenor.drama.bean.res.TaskDurationSlotBean
import com.dradenor.drama.bean.res.UserAccountBean
import com.dradenor.drama.databinding.FragmentEarnCoinsBinding
import com.dradenor.drama.task.TaskManager
import com.dradenor.drama.ui.earn.adapter.EarnCashRewardAdapter
import com.dradenor.drama.ui.earn.adapter.EarnCoinRewardAdapter
import com.dradenor.drama.ui.earn.dialog.EarnRedPacketRewardDialogFactory
import com.dradenor.drama.ui.earn.dialog.EarnRedPacketRewardDialogFragment
import com.dradenor.drama.ui.earn.model.EarnSevenDaySignCellUiState
import com.dradenor.drama.ui.earn.model.EarnSevenDaySignDialogVo
import com.dradenor.drama.ui.earn.withdraw.dialog.WithdrawCoinBottomSheetFragment
import com.dradenor.drama.ui.newuser.NewUserRedPacketFlow
import com.yangui.qiflfkklucky.R

import kotlinx.coroutines.launch

import unnamed.AccountTextFormatter
import unnamed.AdRewardCallback
import unnamed.ActionClickListener
import unnamed.AdStorage
import unnamed.CommonUtils
import unnamed.AppClock
import unnamed.AudioPlayer
import unnamed.earnSignInTitlePosition
import unnamed.EarnCardViewHolder
import unnamed.EarnCoinsClickListener
import unnamed.EarnTaskState
import unnamed.EarnTextFormatter
import unnamed.StateCollector
import unnamed.WatchCoinCardUpdate
import unnamed.WatchDurationKey
import unnamed.WithdrawSheetLauncher

/**
 * 金币查看二级页面：展示 4 个任务卡。
 */
class EarnCoinsFragment : BaseEarnFragment() {

    companion object

    /**
     * Read both by setupAdditionalViews, which copies it into the view model's durationEnabled,
     * and by onTaskCenterUpdated, where it decides whether the short card's extra text is built at
     * all.
     */
    val extraTextEnabled: Boolean = true
    /**
     * Non-null only between onCreateView and releaseResources; the coinsBinding accessor below
     * throws a NullPointerException if used outside that window.
     */
    var _binding: FragmentEarnCoinsBinding? = null
    private val coinsBinding get() = _binding!!

    /**
     * Wraps the same root view as _binding and is returned by the binding override, so the base
     * class sees this page's card views without knowing the generated binding type.
     */
    lateinit var common: EarnCardViewHolder

    /**
     * Adapter for the watch-to-withdraw card. Its onClaimListener is attached in
     * setupAdditionalViews, and its list holds WatchDurationKey wrappers rather than raw slots.
     */
    internal val shortAdapter = EarnCashRewardAdapter().apply {
        showBubbleSlot = true
        useDailyLayout = true
        listKind = EarnCashRewardAdapter.ListKind.NORMAL
    }
    private val coinAdapter = EarnCoinRewardAdapter()

    /**
     * Dropping the binding here makes any later coinsBinding access fail fast instead of touching
     * a destroyed view hierarchy.
     */
    override fun releaseResources() {
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEarnCoinsBinding.inflate(inflater, container, false)
        // Must follow the inflate call, since the holder is built from the freshly inflated root.
        common = EarnCardViewHolder(coinsBinding.root)
        return coinsBinding.root
    }

    override fun setupViewBindings() {
        coinsBinding.walletColumnCoins.setOnClickListener(EarnCoinsClickListener(this, 3))
        coinsBinding.btnExchangeCash.setOnClickListener(EarnCoinsClickListener(this, 4))
        coinsBinding.walletColumnRedPacket.setOnClickListener(EarnCoinsClickListener(this, 5))
        coinsBinding.btnWalletRedWithdraw.setOnClickListener(EarnCoinsClickListener(this, 6))
        coinsBinding.btnStickyWithdraw.setOnClickListener(EarnCoinsClickListener(this, 7))
        coinsBinding.layoutIncludeCardWatchShort.btnWatchShortAction.setOnClickListener(EarnCoinsClickListener(this, 8))
        coinsBinding.layoutIncludeCardWatchCoin.btnWatchCoinsAction.setOnClickListener(EarnCoinsClickListener(this, 1))
        coinsBinding.cslNewUserBanner.setOnClickListener(ActionClickListener(2))
        coinsBinding.ivBtnNewUserReward.setOnClickListener(ActionClickListener(3))
    }

    /**
     * 金币页额外配置：
     * - 音乐设置按钮
     * - 看短剧可提现卡的档位列表
     * - 看短剧赚金币卡的档位列表
     * - 新用户红包状态监听
     */
    override fun setupAdditionalViews() {
        coinsBinding.tvBtnMusicSetting.setOnClickListener(EarnCoinsClickListener(this, 2))
        // 是否展示额外文案
        getEarnViewModel().durationEnabled = extraTextEnabled
        // 看短剧可提现档位列表
        coinsBinding.layoutIncludeCardWatchShort.rvWatchShort.apply {
            // Both slot lists use the same setup: horizontal, nested scrolling off, and fixed
            // size, so item changes do not trigger a re-measure of the RecyclerView.
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
            adapter = shortAdapter
            divider {
                setDivider(3, true)
                orientation = DividerOrientation.HORIZONTAL
            }
        }
        // Items that are not WatchDurationKey are ignored, so a claim only starts from an entry
        // built in onTaskCenterUpdated.
        shortAdapter.onClaimListener = { _, item ->
            if (item is WatchDurationKey) {
                claimWatchShortCashSlot(item.slot)
            }
        }
        // 看短剧赚金币档位列表
        coinsBinding.layoutIncludeCardWatchCoin.rvWatchCoins.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
            adapter = coinAdapter
            divider {
                setDivider(3, true)
                orientation = DividerOrientation.HORIZONTAL
            }
        }

        coinAdapter.onItemTap = { slot ->
            claimWatchCoinSlot(slot)
        }

        // 监听新用户红包状态
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED. It is cancelled below that
            // state and restarted on return, and it is scoped to the view lifecycle so it cannot
            // outlive the binding.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                NewUserRedPacketFlow.stateFlow.collect(StateCollector(this@EarnCoinsFragment, 1))
            }
        }
    }

    private fun claimWatchCoinSlot(slot: TaskDurationSlotBean) {
        // Taps on slots whose status AdStorage.isClaimable rejects do nothing. When the task
        // center or its coin section is absent, the task id falls back to 0L.
        if (AdStorage.isClaimable(slot.status)) {
            val taskId = getEarnViewModel().uiState.value.taskCenter?.coinDurationSlot?.taskId ?: 0L
            getEarnViewModel().submitWatchCoinTask(taskId, slot.round) { res ->
                showCoinRewardDialog(res.coin, res.coinTask)
            }
        }
    }

    private fun claimWatchShortCashSlot(slot: TaskDurationSlotBean) {
        if (!AdStorage.isClaimable(slot.status)) return
        val sectionTaskId = getEarnViewModel().uiState.value.taskCenter?.durationSlot?.taskId ?: 0L

        // Launched in the view's scope because preClaimTask suspends. A null result ends the claim
        // silently, and the isAdded check stops childFragmentManager from being used after the
        // fragment has detached while it waited.
        viewLifecycleOwner.lifecycleScope.launch {
            // 预领取，获取奖励按钮文案
            val taskRes = getEarnViewModel().preClaimTask(sectionTaskId, slot.round, AdManager.currentEcpm())
                ?: return@launch
            if (!isAdded) return@launch

            val title = EarnTextFormatter.formatSlotAmount(slot, false)
            // The confirm lambda reads dialog when it is invoked, not when it is created, so it
            // must not run before the factory call returns and assigns it.
            lateinit var dialog: EarnRedPacketRewardDialogFragment
            dialog = EarnRedPacketRewardDialogFactory().showWithdrawRewardDialog(
                childFragmentManager,
                title,
                { onWatchShortCashPreClaimConfirmed(slot, dialog) },
                {
                    // This second callback submits directly with true and 0 as arguments, without
                    // showing an ad, and shows a toast once the submission completes.
                    getEarnViewModel().submitWatchShortCashTask(sectionTaskId, slot.round, true, 0) {
                        showToast("领取成功")
                    }
                },
                "watch_redpack",
                slot.extraMultiplier,
                taskRes.buttonText
            )
        }
    }

    private fun onWatchShortCashPreClaimConfirmed(
        slot: TaskDurationSlotBean,
        dialog: EarnRedPacketRewardDialogFragment
    ) {
        // The task id is re-read from the current uiState here rather than passed in, so it
        // reflects any task-center refresh that happened while the dialog was open.
        val sectionTaskId = getEarnViewModel().uiState.value.taskCenter?.durationSlot?.taskId ?: 0L
        // Captured before the ad plays, so the success dialog shows the slot's formatted amount
        // and not the reward value reported by the ad callback.
        val dialogAmount = EarnTextFormatter.formatSlotAmount(slot, false)
        val onSuccess: (Double, Double, Int) -> Unit = { reward, multiple, redpacketOpenId ->
            getEarnViewModel().submitWatchShortCashTask(
                sectionTaskId, slot.round, false, redpacketOpenId, reward, multiple
            ) {
                showRedPacketRewardDialog(dialogAmount, showAgain = true, multiplier = multiple)
            }
        }
        val onFailed: (Double) -> Unit = { value ->
            TaskManager.getRewardFailTask(sectionTaskId, null, slot.round, value)
        }
        val onDismissed: () -> Unit = { dialog.dismiss() }
        // The success lambda reorders its arguments: the callback's first value becomes
        // redpacketOpenId, the second becomes the reward and the third becomes the multiple. On
        // failure, the ecpm current at that moment is reported through
        // TaskManager.getRewardFailTask. On dismissal, the pre-claim dialog is closed.
        AdManager.showAd(
            requireActivity(),
            AdRewardCallback(1, this, { kind, ecpm, scale -> onSuccess(ecpm, scale, kind) }, { onFailed(AdManager.currentEcpm()) }, onDismissed),
            "claim_success",
            "task",
            ""
        )
    }

    fun showWithdrawSheet2(type: Int) {
        // Acts as a no-op until the first task center has loaded into uiState.
        if (getEarnViewModel().uiState.value.taskCenter == null) return
        WithdrawSheetLauncher.show(childFragmentManager, type, WithdrawCoinBottomSheetFragment())
    }

    override fun onUserAccountUpdated(account: UserAccountBean?) {
        // 顶部状态栏与钱包余额
        coinsBinding.tvStickyCoin.text =
            getString(R.string.earn_coin_amount_suffix, account?.let { AccountTextFormatter.coinText(it) } ?: "")
        coinsBinding.tvStickyRedPacket.text =
            getString(R.string.withdraw_yuan_suffix, account?.let { AccountTextFormatter.cashText(it) } ?: "")
        coinsBinding.tvWalletCoinValue.text = account?.let { AccountTextFormatter.coinText(it) } ?: ""
        coinsBinding.tvWalletRedValue.text =
            account?.let { CommonUtils.formatMoney(it.redpacketBalance) } ?: ""
        if (account != null) {
            val redpacketBalance = account.redpacketBalance
            coinsBinding.withdrawTag.apply {
                // The threshold is 0.1. A balance of 0.05 shows 余额不足 in grey with no icon, while
                // 0.1 shows 可提现 with the WeChat icon in green.
                if (redpacketBalance < 0.1) {
                    text = "余额不足"
                    setCompoundDrawables(null, null, null, null)
                    setTextColor(Color.parseColor("#8D8D8D"))
                } else {
                    text = "可提现"
                    setCompoundDrawablesWithIntrinsicBounds(
                        AppCompatResources.getDrawable(
                            context,
                            R.mipmap.icon_withdraw_wechat
                        ),
                        null,
                        null,
                        null
                    )
                    setTextColor(Color.parseColor("#00C065"))
                }
            }
        }

        // 有红包余额且未展示过提现引导时展示引导
        val guideShown = SpUtils.getBoolean("key_show_withdraw_guide", false)
        // This runs on every account update while the stored flag stays false, so the animation
        // and voice prompt repeat each time. The guide uses a threshold above 0.0, so a balance of
        // 0.05 shows the guide even though the tag reads 余额不足.
        if (account != null && account.redpacketBalance > 0.0 && !guideShown) {
            coinsBinding.clWithdrawGuide.isVisible = true
            coinsBinding.ivWithdrawHand.startAnimation()
            AudioPlayer.play(AudioScene.VOICE_CLICK_HERE_TO_WITHDRAW, null)
            coinsBinding.ivGuide.setOnClickListener(EarnCoinsClickListener(this, 0))
        }
    }

    override fun onTaskCenterUpdated(page: TaskCenterBean, state: EarnTaskState) {
        // 渲染“看短剧可提现”卡片
        val shortSlots = page.durationSlot?.slots ?: emptyList()
        coinsBinding.layoutIncludeCardWatchShort.apply {
            // A section with no slots hides the whole card. An absent durationSlot is treated the
            // same way, as an empty list.
            cardWatchShort.isVisible = shortSlots.isNotEmpty()
            tvWatchShortTitle.text = "看短剧可提现"

            val durationText =
                if (extraTextEnabled) EarnTextFormatter.extraText(shortSlots, AppClock.todaySec) else null

            tvWatchShortExtra.apply {
                // The extra text is hidden when extraTextEnabled is false, because durationText is
                // then null, and also when the formatter returns a blank string.
                isVisible = !durationText.isNullOrBlank()
                text = durationText.orEmpty()
            }

            tvWatchShortSub.text = "微信提现秒到账"

            btnWatchShortAction.text = if (shortSlots.isNotEmpty()) "去观看" else ""
        }
        // The completion block runs only after the diff has been applied, so currentList and
        // positions match the new slots. If the layout manager is not a LinearLayoutManager, the
        // safe cast yields null and no scroll happens.
        shortAdapter.submitList(shortSlots.map { slot ->
            WatchDurationKey(slot)
        }) {
            // Once the list is laid out, the first slot still to be claimed scrolls to the start.
            val index = shortAdapter.currentList.earnSignInTitlePosition()
            if (index >= 0) {
                (coinsBinding.layoutIncludeCardWatchShort.rvWatchShort.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(index, 0)
            }
        }

        // 渲染“看短剧赚金币”卡片
        val coinSection = page.coinDurationSlot
        val coinSlots = coinSection?.slots ?: emptyList()
        coinsBinding.layoutIncludeCardWatchCoin.apply {
            cardWatchCoins.isVisible = coinSlots.isNotEmpty()
            tvWatchCoinsTitle.text = "看短剧赚金币"

            // 统计可领取总额
            val totalCoin = if (coinSection != null && coinSection.totalReward.toInt() > 0) {
                // A positive section total takes precedence over the per-slot rewards, which are
                // summed otherwise, a negative reward counting as 0.
                coinSection.totalReward.toInt().coerceAtLeast(0)
            } else {
                var sum = 0
                for (slot in coinSlots) {
                    sum += slot.reward.toInt().coerceAtLeast(0)
                }
                sum
            }
            val coinText = totalCoin.toString()
            // When the total is 0, the subtitle is hidden even though its text is still built
            // below.
            tvWatchCoinsSub.isVisible = totalCoin > 0

            // 高亮文案中的数字
            val fullText = "今日最高可领" + coinText + "金币"
            val numbers = listOf(coinText)
            val highlightColor = Color.parseColor("#E53935")
            val builder = SpannableStringBuilder(fullText)
            // The loop marks every occurrence of each number, advancing past each match. With
            // coinText "80", the text 今日最高可领80金币 gets red on "80" only.
            for (number in numbers) {
                var start = 0
                while (true) {
                    val index = fullText.indexOf(number, start)
                    if (index < 0) break
                    builder.setSpan(
                        ForegroundColorSpan(highlightColor),
                        index,
                        index + number.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    start = index + number.length
                }
            }
            tvWatchCoinsSub.text = builder

            btnWatchCoinsAction.apply {
                // An empty slot list both blanks and hides the button, whereas the short card's
                // button is only blanked.
                text = if (coinSlots.isNotEmpty()) "去观看" else ""
                isVisible = coinSlots.isNotEmpty()
            }
            coinAdapter.submitList(coinSlots, WatchCoinCardUpdate(9, this, this@EarnCoinsFragment))
        }
    }

    /**
     * Throws if read before onCreateView, since common is lateinit.
     */
    override val binding: EarnCardViewHolder
        get() = common

    override fun onDailySignSuccess(daysOffset: Int, dialogVo: EarnSevenDaySignDialogVo) {
        // Only the first cell in CAN_SIGN state is used. If no cell can be signed, the method
        // returns without submitting anything.
        val signable = dialogVo.cells.find { it.state == EarnSevenDaySignCellUiState.CAN_SIGN } ?: return

        val signInTask = TaskManager.signInFlow.value
        // If the sign-in flow has no task yet, id 0L is submitted.
        val signInTaskId = signInTask?.taskId ?: 0L

        getEarnViewModel().submitSignInTask(signInTaskId, daysOffset) { taskRes ->
            // 展示签到得到的红包金额
            showSignSuccessDialog(signable, CommonUtils.formatAmount(taskRes.redpacket))
        }
    }

}
