/*
 * Builds and drives the earn tab screen. It inflates the layout, checks that every required view
 * exists, and keeps a subset of them in a FragmentEarnBinding plus an EarnCardViewHolder over the
 * same root. The base class pushes account and task-center data into onUserAccountUpdated and
 * onTaskCenterUpdated, which write the balances, the withdraw tag and the watch-short card, and
 * feed duration slots into a horizontal reward list. Wallet, withdraw and watch taps go to
 * EarnClickListener2 instances, while slot claims and daily sign-in go through the earn view model
 * and open reward dialogs on success. Every binding access uses !!, so all of this must run
 * between onCreateView and releaseResources.
 */
package com.dradenor.drama.ui.earn

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.dradenor.drama.bean.res.TaskCenterBean
import com.dradenor.drama.bean.res.TaskDurationSlotBean
import com.dradenor.drama.bean.res.TaskSignInBean
import com.dradenor.drama.bean.res.UserAccountBean
import com.dradenor.drama.databinding.FragmentEarnBinding
import com.dradenor.drama.task.TaskManager
import com.dradenor.drama.ui.earn.adapter.EarnCashRewardAdapter
import com.dradenor.drama.ui.earn.model.EarnSevenDaySignCellUiState
import com.dradenor.drama.ui.earn.model.EarnSevenDaySignDialogVo
import com.dradenor.drama.widget.FingerClickGuideView
import com.yangui.qiflfkklucky.R
import unnamed.AccountTextFormatter
import unnamed.AdStorage
import unnamed.AlipayLogger
import unnamed.AppClock
import unnamed.DeferredActionRunnable
import unnamed.EarnCardViewHolder
import unnamed.EarnClickListener2
import unnamed.EarnTaskState
import unnamed.EarnTextFormatter
import unnamed.WatchDurationKey

/**
 * 赚钱 Tab
 */
class EarnFragment : BaseEarnFragment() {

    companion object

    /**
     * Set only in onCreateView and cleared in releaseResources; every use dereferences it with !!,
     * so a callback arriving outside that window throws NullPointerException.
     */
    private var binding: FragmentEarnBinding? = null
    /**
     * One adapter instance lives for the fragment's whole life and is reused across view
     * recreations; it hides the bubble slot and uses the daily layout, and setupAdditionalViews
     * later sets its list kind and claim listener.
     */
    private val cashRewardAdapter2 = EarnCashRewardAdapter().apply { showBubbleSlot = false; useDailyLayout = true }
    /**
     * Assigned in onCreateView over the same root as binding; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var common: EarnCardViewHolder

    /**
     * Returns the card holder rather than the FragmentEarnBinding, so it only works once
     * onCreateView has assigned common.
     */
    override fun getBinding(): EarnCardViewHolder {
        return common
    }

    /**
     * Fills the sticky header and the wallet card with formatted amounts, each wrapped in the
     * withdraw_yuan_suffix string; a null bean still sets the text, with an empty amount, and
     * leaves withdrawTag unchanged.
     */
    override fun onUserAccountUpdated(bean: UserAccountBean?) {
        binding!!.tvStickyWechat.text =
            getString(
                R.string.withdraw_yuan_suffix,
                bean?.let { AccountTextFormatter.formatRedPacketAmount(it) }.orEmpty(),
            )
        binding!!.tvStickyRedPacket.text =
            getString(
                R.string.withdraw_yuan_suffix,
                bean?.let { AccountTextFormatter.formatWechatAmount(it) }.orEmpty(),
            )
        binding!!.tvWalletWechatValue.text =
            getString(
                R.string.withdraw_yuan_suffix,
                bean?.let { AccountTextFormatter.formatRedPacketAmount(it) }.orEmpty(),
            )
        binding!!.tvWalletRedValue.text =
            getString(
                R.string.withdraw_yuan_suffix,
                bean?.let { AccountTextFormatter.formatWechatAmount(it) }.orEmpty(),
            )
        bean?.let {
            when {
                // The tag depends on the red packet balance alone: 0.05 shows "余额不足", while 0.1 or
                // more shows "可提现".
                it.redpacketBalance < 0.1 -> {
                    binding!!.withdrawTag.setText("余额不足")
                }
                else -> {
                    binding!!.withdrawTag.setText("可提现")
                }
            }
        }
    }

    override fun onTaskCenterUpdated(
        page: TaskCenterBean,
        state: EarnTaskState,
    ) {
        // A missing durationSlot or a null slot list is treated as empty, which hides the whole
        // card and blanks the action button text below.
        val slots =
            page.durationSlot?.slots ?: emptyList<TaskDurationSlotBean>()
        binding!!.cardWatchShort.visibility = if (slots.isNotEmpty()) View.VISIBLE else View.GONE
        binding!!.tvWatchShortTitle.setText("看短剧可提现")
        // Formatted against AppClock.clock, so the extra line depends on the current time as well
        // as on the slots; a null or blank result hides the view.
        val extra = EarnTextFormatter.formatSlotsExtra(slots, AppClock.clock)
        binding!!.tvWatchShortExtra.apply {
            visibility =
                if (extra.isNullOrBlank()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
        }
        // The text is set to empty even when the view is hidden, so an earlier value does not stay
        // in it.
        binding!!.tvWatchShortExtra.text = extra.orEmpty()
        binding!!.tvWatchShortSub.setText("微信提现秒到账")
        binding!!.btnWatchShortAction.setText(
            if (slots.isNotEmpty()) "去观看" else ""
        )
        // Each slot is wrapped in a WatchDurationKey, the same type the claim listener in
        // setupAdditionalViews checks for; the full slot list is submitted on every task-center
        // update.
        cashRewardAdapter2.submitList(slots.map { WatchDurationKey(it) }, DeferredActionRunnable(this, 2))
    }
    /**
     * Acts only when the dialog holds a cell in the CAN_SIGN state and returns before any request
     * otherwise; dayIndex is sent unchanged to the server and is not taken from the found cell.
     */
    override fun onDailySignSuccess(
        dayIndex: Int,
        dialogVo: EarnSevenDaySignDialogVo,
    ) {
        // 执行签到逻辑
        val canSignCell = dialogVo.cells.firstOrNull {
            it.state == EarnSevenDaySignCellUiState.CAN_SIGN
        } ?: return

        // 获取当前全局任务中存储的 taskId
        val taskId = (TaskManager.signInFlow.value as TaskSignInBean?)?.taskId ?: 0L

        // 提交服务器
        getEarnViewModel().submitSignInTask(taskId, dayIndex) { result ->
            // 请求成功后展示到账金额弹窗
            showSignSuccessDialog(canSignCell, AlipayLogger.formatAmount(result.redpacket))
        }
    }

    /**
     * Inflates without attaching to the container, then checks for every view ID the layout must
     * contain, including many that are never stored; only the views passed to FragmentEarnBinding
     * are kept.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_earn, container, false)
        // Every required view is looked up in turn; the first missing one is reported by its id
        var id = R.id.btn_daily_sign
        // The labeled do-while(false) runs once; a missing view breaks out with id still holding
        // that view's ID, which reaches the throw below. For example, if tv_timed_title is absent,
        // the message names tv_timed_title.
        bind@ do {
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: break@bind
            id = R.id.btn_sticky_withdraw
            val btnStickyWithdraw = ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.btn_timed_action
            ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.btn_wallet_red_withdraw
            val btnWalletRedWithdraw = ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.btn_wallet_wechat_withdraw
            val btnWalletWechatWithdraw = ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.btn_watch_short_action
            val btnWatchShortAction = ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.bubble_cash
            val bubbleCash = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: break@bind
            id = R.id.bubble_cash_wrap
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: break@bind
            id = R.id.bubble_column
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: break@bind
            id = R.id.bubble_three_wrap
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: break@bind
            id = R.id.bubble_three_x
            val bubbleThreeX = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: break@bind
            id = R.id.card_daily_sign
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: break@bind
            id = R.id.card_timed
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: break@bind
            id = R.id.card_watch_short
            val cardWatchShort = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: break@bind
            id = R.id.header_bottom_barrier
            ViewBindings.findChildViewById<Barrier>(view, id) ?: break@bind
            id = R.id.header_gradient
            val headerGradient = ViewBindings.findChildViewById<View>(view, id) ?: break@bind
            id = R.id.iv_ticker_avatar_1
            ViewBindings.findChildViewById<ImageView>(view, id) ?: break@bind
            id = R.id.iv_ticker_avatar_2
            ViewBindings.findChildViewById<ImageView>(view, id) ?: break@bind
            id = R.id.iv_ticker_avatar_3
            ViewBindings.findChildViewById<ImageView>(view, id) ?: break@bind
            id = R.id.iv_timed_hand
            ViewBindings.findChildViewById<FingerClickGuideView>(view, id) ?: break@bind
            id = R.id.nested_scroll
            ViewBindings.findChildViewById<NestedScrollView>(view, id) ?: break@bind
            id = R.id.pill_social
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: break@bind
            id = R.id.row_daily_header
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: break@bind
            id = R.id.row_timed_header
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: break@bind
            id = R.id.row_watch_short_header
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: break@bind
            id = R.id.rv_daily_sign
            ViewBindings.findChildViewById<RecyclerView>(view, id) ?: break@bind
            id = R.id.rv_timed_cash
            ViewBindings.findChildViewById<RecyclerView>(view, id) ?: break@bind
            id = R.id.rv_watch_short
            val rvWatchShort = ViewBindings.findChildViewById<RecyclerView>(view, id) ?: break@bind
            id = R.id.sticky_header
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: break@bind
            id = R.id.timed_cash_list_wrap
            val timedCashListWrap = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: break@bind
            id = R.id.tv_bubble_cash_main
            ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.tv_bubble_cash_sub
            ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.tv_bubble_three_main
            ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.tv_bubble_three_sub
            ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.tv_daily_extra
            ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.tv_daily_sign_text
            ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.tv_daily_signed
            ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.tv_daily_title
            ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.tv_sticky_red_packet
            val tvStickyRedPacket = ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.tv_sticky_wechat
            val tvStickyWechat = ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.tv_ticker_line1
            ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.tv_ticker_line2
            ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.tv_timed_countdown
            ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.tv_timed_sub
            ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.tv_timed_title
            ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.tv_wallet_red_value
            val tvWalletRedValue = ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.tv_wallet_wechat_value
            val tvWalletWechatValue = ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.tv_watch_short_extra
            val tvWatchShortExtra = ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.tv_watch_short_sub
            val tvWatchShortSub = ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.tv_watch_short_title
            val tvWatchShortTitle = ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.wallet_card
            val walletCard = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: break@bind
            id = R.id.wallet_column_red_packet
            val walletColumnRedPacket = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: break@bind
            id = R.id.wallet_column_wechat
            val walletColumnWechat = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: break@bind
            id = R.id.withdraw_tag
            val withdrawTag = ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind

            // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
            val root = view as FrameLayout
            binding = FragmentEarnBinding(
                root,
                btnStickyWithdraw,
                btnWalletRedWithdraw,
                btnWalletWechatWithdraw,
                btnWatchShortAction,
                bubbleCash,
                bubbleThreeX,
                cardWatchShort,
                headerGradient,
                rvWatchShort,
                timedCashListWrap,
                tvStickyRedPacket,
                tvStickyWechat,
                tvWalletRedValue,
                tvWalletWechatValue,
                tvWatchShortExtra,
                tvWatchShortSub,
                tvWatchShortTitle,
                walletCard,
                walletColumnRedPacket,
                walletColumnWechat,
                withdrawTag,
            )
            // common wraps the same root, so it and binding refer to one view tree.
            common = EarnCardViewHolder(root)
            // Returning from inside the loop skips the throw, which is reached only through
            // break@bind.
            return binding!!.root
        } while (false)
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Drops the binding reference; any later call to the update, click-setup or list-setup methods
     * would then fail on binding!!.
     */
    override fun releaseResources() {
        binding?.rvWatchShort?.adapter = null
        binding = null
    }

    /**
     * Each of the six click targets gets its own EarnClickListener2 with this fragment and a
     * distinct integer from 0 to 5; that integer is the only thing that differs between them.
     */
    override fun setupViewBindings() {
        binding!!.walletColumnWechat.setOnClickListener(
            EarnClickListener2(
                this,
                0,
            )
        )
        binding!!.walletColumnRedPacket.setOnClickListener(
            EarnClickListener2(
                this,
                1,
            )
        )
        binding!!.btnWalletWechatWithdraw.setOnClickListener(
            EarnClickListener2(
                this,
                2,
            )
        )
        binding!!.btnWalletRedWithdraw.setOnClickListener(
            EarnClickListener2(
                this,
                3,
            )
        )
        binding!!.btnStickyWithdraw.setOnClickListener(
            EarnClickListener2(
                this,
                4,
            )
        )
        binding!!.btnWatchShortAction.setOnClickListener(
            EarnClickListener2(
                this,
                5,
            )
        )
    }

    override fun setupAdditionalViews() {
        // Sets the adapter to the NORMAL list kind for the watch-short row.
        cashRewardAdapter2.listKind = EarnCashRewardAdapter.ListKind.NORMAL
        binding!!.rvWatchShort.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // Nested scrolling is off and the size is fixed, so the horizontal list is not resized
        // when its contents change.
        binding!!.rvWatchShort.isNestedScrollingEnabled = false
        binding!!.rvWatchShort.setHasFixedSize(true)
        binding!!.rvWatchShort.adapter = cashRewardAdapter2
        // Taps are ignored unless the key is a WatchDurationKey and its slot status passes
        // AdStorage.isClaimable, so non-claimable slots send nothing.
        cashRewardAdapter2.onClaimListener = { _, key ->
            if (key is WatchDurationKey) {
                val slot = key.slot
                if (AdStorage.isClaimable(slot.status)) {
                    // Reads the latest UI state at tap time rather than the page from the last
                    // submit; if the task center or its duration slot is null, taskId 0 is sent.
                    val state = getEarnViewModel().uiState.value as EarnTaskState
                    val page = state.taskCenter
                    val durationSlot = page?.durationSlot
                    val taskId: Long = if (page != null && durationSlot != null) {
                        durationSlot.taskId
                    } else {
                        0L
                    }
                    // The amount text is formatted before submitting, so the reward dialog shows
                    // this slot's amount; the slot's round is sent alongside taskId.
                    val msg = EarnTextFormatter.formatSlotAmount(slot, false)
                    getEarnViewModel().submitTaskWithToast(
                        taskId,
                        slot.round,
                    ) { showRedPacketRewardDialog(msg, false, "watch_redpack", 0.0) }
                }
            }
        }
    }
}
