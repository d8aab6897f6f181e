/*
 * Runs a full-height withdraw bottom sheet with two panels. Tab 0 is the WeChat panel and any
 * other tab value shows the red-packet panel. Each withdraw-center state from the view model is
 * handed to the subclass hooks, cached, and redrawn through selectTab. A withdraw first checks the
 * WeChat login flag in shared preferences and, if it is missing, runs the login screen and resumes
 * the withdraw when it returns. Status 1 from the server opens the success dialog. Status 0 stores
 * a pending transaction and opens WeChat's confirm page, and a later WxWithdrawConfirmEvent polls
 * that order behind a processing dialog. The pending fields are the state these steps share, so
 * they must be set before WeChat is launched.
 */
package com.dradenor.drama.ui.earn.withdraw.dialog

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.drake.brv.utils.divider
import com.noober.background.drawable.DrawableCreator
import com.dradenor.base.bus.core.EventBusCore
import com.dradenor.base.bus.store.ApplicationScopeViewModelProvider
import com.dradenor.base.toast.showCustomToast
import com.dradenor.base.utils.SpUtils
import com.dradenor.drama.audio.AudioScene
import com.dradenor.drama.bean.res.WithdrawApplyBean
import com.dradenor.drama.bean.res.WithdrawCenterBean
import com.dradenor.drama.bean.res.WithdrawOptionBean
import com.dradenor.drama.bean.res.WxPayResponse
import com.dradenor.drama.databinding.DialogWithdrawBottomSheetBinding
import com.dradenor.drama.task.TaskManager
import com.dradenor.drama.ui.earn.adapter.EarnCashRewardAdapter
import com.dradenor.drama.ui.earn.model.EarnSevenDaySignCellUiState
import com.dradenor.drama.ui.earn.piggyBank.PiggyBankUnlockDialogFragment
import com.dradenor.drama.ui.earn.withdraw.WithdrawActivity
import com.dradenor.drama.ui.earn.withdraw.WithdrawCenterViewModel
import com.dradenor.drama.ui.earn.withdraw.WithdrawGridAdapter
import com.dradenor.drama.ui.earn.withdraw.WithdrawRatioAdapter
import com.dradenor.drama.ui.login.WechatLoginActivity
import com.dradenor.drama.widget.WithdrawBannerHelper
import com.dradenor.drama.wxapi.WxUtils
import com.yangui.qiflfkklucky.R

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.AccountTextFormatter
import unnamed.AnalyticsReporter
import unnamed.ApiUtils
import unnamed.AppClock
import unnamed.AudioPlayer
import unnamed.BackPressListener
import unnamed.CommonUtils
import unnamed.CrashLogHelper
import unnamed.DisplayUtils
import unnamed.EarnSignInHelper
import unnamed.SignInDayKey
import unnamed.isCurrent
import com.dradenor.drama.ui.earn.withdraw.dialog.WithdrawResultCallback
import unnamed.WithdrawSheetClickListener
import unnamed.WxWithdrawConfirmEvent

/**
 * Subclasses provide the options, the ratio text, the withdraw type and an update hook. The
 * lifecycle overrides are final, so every subclass keeps the same setup order.
 */
abstract class BaseWithdrawBottomSheetFragment : BottomSheetDialogFragment(), BackPressListener {

    /**
     * The view model is scoped to this fragment, not to its view, so it outlives view recreation.
     * Many methods read uiState.value synchronously and must handle a null withdrawCenter before
     * the first load.
     */
    val viewModel: WithdrawCenterViewModel by viewModels()

    companion object {
        // Caps the banner at two showings ever, using a persisted counter. A count of 0 shows
        // FIRST and stores 1, a count of 1 shows SECOND and stores 2, and 2 or more returns.
        // Without a dialog window it returns before the counter changes.
        @JvmStatic
        fun showWithdrawBanner(fragment: BaseWithdrawBottomSheetFragment) {
            val container = fragment.dialog?.window?.decorView?.findViewById<FrameLayout>(android.R.id.content) ?: return
            val count = SpUtils.getInt("withdraw_banner_count", 0)
            if (count > 1) return
            val type = if (count == 0) WithdrawBannerHelper.Type.FIRST else WithdrawBannerHelper.Type.SECOND
            SpUtils.putInt("withdraw_banner_count", count + 1)
            CrashLogHelper.showWithdrawBanner(container, type)
        }
    }

    /**
     * This is non-null only between onCreateView and onDestroyView. Reading binding outside that
     * window throws.
     */
    var _binding: DialogWithdrawBottomSheetBinding? = null
    val binding: DialogWithdrawBottomSheetBinding get() = _binding!!
    val gridAdapter = WithdrawGridAdapter()
    val ratioAdapter = WithdrawRatioAdapter()
    /**
     * Fed from TaskManager.signInFlow, with each day wrapped in a SignInDayKey.
     */
    val rewardAdapter = EarnCashRewardAdapter().apply {
        listKind = EarnCashRewardAdapter.ListKind.DAILY_SIGN
        useDailyLayout = true
    }
    /**
     * Read from the "tab" argument in onCreate and overwritten by selectTab. Only 1 turns on the
     * deposit button and forces withdraw type 2.
     */
    var tab = 0
    /**
     * These three values are filled by the uiState collector before selectTab runs.
     * updateRedPacketPanel only reads them, so before the first load it shows "0", an empty ratio
     * line and zero ads.
     */
    var watchedAdCount = 0
    var yuanAmount = "0"
    var ratioLineText = ""
    var optionList: List<WithdrawOptionBean>? = null
    /**
     * Set together with pendingTransactionNo and pendingYuan in startWechatWithdrawConfirm. It is
     * cleared when the confirm event arrives, so only a confirm page opened by this sheet triggers
     * polling.
     */
    var wxWithdrawPending = false
    /**
     * Set only after WeChat really launched. onResume then reloads the center once when the user
     * comes back.
     */
    var needsRefreshOnResume = false
    var pendingTransactionNo: String? = null
    var pendingYuan: String? = null
    /**
     * Holds the dialog shown while the order is polled. Its dismiss callback goes to
     * ProcessingCancelHandler.
     */
    var processingDialog: WithdrawProcessingDialogFragment? = null
    /**
     * Marks that performWithdraw started the login, so a login result resumes the withdraw only
     * when this sheet asked for it. It is reset after every result.
     */
    var loginRequested = false
    /**
     * Records the type last sent to applyWithdraw: 2 on tab 1, otherwise the subclass's
     * resolveWithdrawType.
     */
    var withdrawType = 1
    /**
     * Registered in onCreate because result launchers must be registered before the fragment
     * starts. performWithdraw relies on this being initialized.
     */
    lateinit var loginLauncher: ActivityResultLauncher<Intent>

    /**
     * The style must be set before the dialog is built. requireArguments throws if the sheet was
     * created without an arguments bundle.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_WithdrawBottomSheet)
        tab = requireArguments().getInt("tab", 0)
        loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Back from the WeChat login screen: the withdraw that asked for it goes on once logged in.
            val loggedIn = requireContext().applicationContext.getSharedPreferences("login_state", Context.MODE_PRIVATE)
                .getBoolean("is_wechat_logged_in", false)
            // Reads the same preference that performWithdraw checks. A cancelled or failed login
            // leaves the flag false, so only loginRequested is cleared.
            if (loginRequested && loggedIn) performWithdraw()
            loginRequested = false
        }
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToParent false, because the dialog fragment attaches the root to its
        // own window.
        _binding = DialogWithdrawBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    final override fun onDestroyView() {
        // The adapters are fields that outlive the view. Clearing onSelect here drops the view-era
        // listener before the binding is released.
        binding.ivWithdrawHand.resetAnimation()
        gridAdapter.onSelect = null

        _binding = null
        super.onDestroyView()

    }

    /**
     * Sends an empty result keyed "withdraw_center.refresh_earn" to the activity's fragment
     * manager so a listener there can refresh. When the host is WithdrawActivity, the activity
     * closes with the sheet.
     */
    final override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        activity?.supportFragmentManager?.setFragmentResult("withdraw_center.refresh_earn", bundleOf())
        if (activity is WithdrawActivity) activity?.finish()
    }

    final override fun onResume() {
        super.onResume()
        // The flag is cleared before loading, so later resumes without a new WeChat launch do not
        // reload.
        if (needsRefreshOnResume) {
            needsRefreshOnResume = false
            viewModel.loadWithdrawCenter(null)
        }
    }

    final override fun onStart() {
        super.onStart()
        // Runs after super.onStart has shown the dialog, so the sheet container can be found. The
        // sheet and its peek are set to the full screen height and opened expanded. skipCollapsed
        // means dragging down hides the sheet instead of stopping at a peek.
        val dialog = dialog as? BottomSheetDialog ?: return
        dialog.setCanceledOnTouchOutside(true)

        val sheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            ?: return

        val peekHeightPx = resources.displayMetrics.heightPixels

        sheet.layoutParams = sheet.layoutParams.apply { height = peekHeightPx }

        BottomSheetBehavior.from(sheet).apply {
            peekHeight = peekHeightPx
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
            isFitToContents = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both grids use four columns and have nested scrolling off, so they move with the outer
        // sheet content instead of scrolling on their own.
        binding.rvWithdrawGrid.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.rvWithdrawGrid.adapter = gridAdapter
        binding.rvWithdrawGrid.isNestedScrollingEnabled = false

        binding.rvRatioGrid.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.rvRatioGrid.adapter = ratioAdapter
        binding.rvRatioGrid.isNestedScrollingEnabled = false

        binding.rvDailySign.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = rewardAdapter

            // Unlike the grids, the horizontal sign-in row keeps nested scrolling on.
            isNestedScrollingEnabled = true
            setHasFixedSize(false)
            addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
                // Returning false means the listener never consumes a touch. It only stops the
                // parent from intercepting, on every touch that reaches the list.
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    // Keep horizontal drags in the list instead of handing them to the sheet
                    rv.parent?.requestDisallowInterceptTouchEvent(true)
                    return false
                }
            })

            divider { }
        }
        rewardAdapter.onClaimListener = SetupRecyclerViewsEntryHandler(this)

        // The selected item is turned into its index in currentList. indexOf gives -1 when the
        // item is not in the list.
        gridAdapter.onSelect = { item -> GridItemSelectHandler(this)(gridAdapter.currentList.indexOf(item)) }
        gridAdapter.onSignClick = OptionConfirmHandler(this)
        gridAdapter.onLockedClick = OptionClickHandler(this)

        // WithdrawSheetClickListener tells controls apart by an integer. Codes 0 through 10 are
        // each given to exactly one view here. The main withdraw button alone uses
        // WithdrawSubmitClickListener.
        binding.btnClose.setOnClickListener(WithdrawSheetClickListener(this, 4))
        binding.panelTabWechat.setOnClickListener(WithdrawSheetClickListener(this, 7))
        binding.panelTabRedPacket.setOnClickListener(WithdrawSheetClickListener(this, 8))
        binding.btnMainWithdraw.setOnClickListener(WithdrawSubmitClickListener(this))

        binding.btnMainDeposit.setOnClickListener(WithdrawSheetClickListener(this, 9))
        binding.tvRecordsLink.setOnClickListener(WithdrawSheetClickListener(this, 10))
        binding.tvHintLink.setOnClickListener(WithdrawSheetClickListener(this, 0))
        binding.btnDailySign.setOnClickListener(WithdrawSheetClickListener(this, 1))
        binding.btnTabCoinExchange.setOnClickListener(WithdrawSheetClickListener(this, 2))
        binding.btnGoWatchBoost.setOnClickListener(WithdrawSheetClickListener(this, 3))
        binding.btnIncreaseRadio.setOnClickListener(WithdrawSheetClickListener(this, 5))
        binding.tvPendingWithdrawsEntry.setOnClickListener(WithdrawSheetClickListener(this, 6))

        // Runs for each uiState emission while the view is alive, and skips states without a
        // withdraw center. The cached texts must be set before selectTab, because the red-packet
        // branch only reads those caches.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect { state ->
                state.withdrawCenter?.let {
                    onWithdrawCenterUpdated(it)
                    // The red-packet tab's headline, ratio line and watched-ads line.
                    yuanAmount = it.userRewardAccount?.let { account -> AccountTextFormatter.formatRedYuan(account) } ?: "0"
                    ratioLineText = buildRatioLine(it)
                    watchedAdCount = AppClock.todayLookAdCount
                    // The open tab's grid, ratio line and amount are rebuilt from the new center.
                    selectTab(tab)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events.collect {
                // A matured piggy-bank payout (J17's claimable event) shows the unlock dialog.
                PiggyBankUnlockDialogFragment().apply { arguments = bundleOf("detail" to it.detail) }
                    .show(childFragmentManager, "PiggyBankUnlockDialogFragment")
            }
        }

        // The sign-in panel shows only when a sign-in exists and tab 0 is open. A null value
        // submits an empty list. selectTab sets the same views, so both tab switches and flow
        // emissions keep them in step.
        viewLifecycleOwner.lifecycleScope.launch {
            TaskManager.signInFlow.collect { signIn ->
                val showSignIn = signIn != null && tab == 0
                rewardAdapter.submitList(signIn?.days.orEmpty().map { SignInDayKey(it) })
                binding.panelDailySign.isVisible = showSignIn
                binding.dividerDailySign.isVisible = showSignIn
            }
        }
        // Registered on childFragmentManager, so only results from dialogs shown as children of
        // this sheet reach these callbacks.
        childFragmentManager.setFragmentResultListener("piggy_bank.deposit_result", viewLifecycleOwner, WithdrawResultCallback(this, 0))
        childFragmentManager.setFragmentResultListener("piggy_bank.unlock_result", viewLifecycleOwner, WithdrawResultCallback(this, 1))

        childFragmentManager.setFragmentResultListener("request_withdraw_retention_result", viewLifecycleOwner, WithdrawResultCallback(this, 0))

        // Events reach this observer only while the fragment is at least STARTED, and they run on
        // the main thread without a redispatch when already on it.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent<WxWithdrawConfirmEvent>(
                this,
                WxWithdrawConfirmEvent::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false
            ) {
                if (wxWithdrawPending) {
                    wxWithdrawPending = false
                    // Back from WeChat's confirm page: the order is polled to its end behind the processing dialog.
                    val transactionNo = pendingTransactionNo
                    // Without a stored transaction there is nothing to poll, so the center is
                    // simply reloaded.
                    if (transactionNo == null) {
                        viewModel.loadWithdrawCenter(null)
                    } else {
                        processingDialog = WithdrawProcessingDialogFragment().apply {
                            arguments = bundleOf("withdraw_yuan" to pendingYuan)
                            onDismissCallback = ProcessingCancelHandler(this@BaseWithdrawBottomSheetFragment)
                        }
                        processingDialog!!.show(childFragmentManager, WithdrawProcessingDialogFragment::class.java.name)
                        // A null pendingYuan is passed to the handler as an empty string.
                        viewModel.pollWithdrawOrderStatus(transactionNo, PollingResultHandler(this, pendingYuan.orEmpty()))
                    }
                }
            }

        // The load is started and the stored tab drawn at once. With no center yet, the WeChat
        // panel shows the default ratio text and an amount of "0".
        viewModel.initWithdrawCenter()
        selectTab(tab)

        // Children may draw outside their bounds, while the body itself is clipped to its outline.
        binding.sheetBody.clipChildren = false
        binding.sheetBody.clipToPadding = false
        binding.sheetBody.clipToOutline = true
    }

    /**
     * Whole values print without decimals. Others are rounded to two places and trailing zeros are
     * trimmed: 5.0 gives "5", 1.5 gives "1.50" then "1.5", and 2.999 gives "3.00" then "3".
     * Locale.US fixes the dot separator that the trimming relies on.
     */
    private fun formatDisplayAmount(amount: Double): String {
        if (amount == 0.0) return "0"
        val asLong = amount.toLong()
        return if (amount == asLong.toDouble()) asLong.toString()
        else String.format(Locale.US, "%.2f", amount).trimEnd('0').trimEnd('.')
    }

    /**
     * The tomorrow amount comes from the current center, or "0.00" before any load.
     * shouldShowBanner is read before the dialog opens, so only a banner never shown before is
     * queued.
     */
    fun showWithdrawSuccessDialog(yuan: String) {
        val data = viewModel.uiState.value.withdrawCenter
        val tomorrowAmountYuan = data?.let { CommonUtils.toPlainAmount(it.nextWithdrawAmount) } ?: "0.00"
        val dialog = WithdrawApplySuccessDialogFragment().apply {
            arguments = bundleOf("withdraw_yuan" to yuan, "tomorrow_yuan" to tomorrowAmountYuan, "withdraw_type" to 1)
        }
        val shouldShowBanner = SpUtils.getInt("withdraw_banner_count", 0) == 0
        // This non-recursive callback on the same manager that shows the dialog fires for the
        // success dialog's view only, matched by identity. It unregisters itself and then shows
        // the banner on this sheet's window.
        parentFragmentManager.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
                    if (f !== dialog) return
                    fm.unregisterFragmentLifecycleCallbacks(this)
                    if (shouldShowBanner) showWithdrawBanner(this@BaseWithdrawBottomSheetFragment)
                }
            },
            false
        )
        dialog.show(parentFragmentManager, WithdrawApplySuccessDialogFragment::class.java.name)

    }

    /**
     * The deposit button appears only on tab 1 with loaded data. When deposits are allowed, the
     * tag shows the storing count first and the received count second, and the text shows the
     * rate. Otherwise the text carries the counts, and the tag is shown only when both are zero,
     * with the minimum deposit. For example, storing 2 and received 3 with deposits allowed puts
     * the storing count of 2 in the tag.
     */
    fun updateDepositView() {
        val data = viewModel.uiState.value.withdrawCenter
        val piggyBankInfo = data?.piggyBankBaseInfo
        val storingCount = piggyBankInfo?.storingCount ?: 0
        val receivedCount = piggyBankInfo?.receivedCount ?: 0
        if (tab != 1) {
            binding.btnMainDeposit.isVisible = false
            return
        }
        if (data == null) {
            binding.btnMainDeposit.isVisible = false
            return
        }
        binding.btnMainDeposit.isVisible = true
        val depositText = if (data.canDeposit()) {
            binding.tvDepositTag.isVisible = storingCount > 0 || receivedCount > 0
            if (storingCount > 0) binding.tvDepositTag.text = String.format(Locale.CHINA, "%d笔存钱中", storingCount)
            else if (receivedCount > 0) binding.tvDepositTag.text = String.format(Locale.CHINA, "%d笔已到账", receivedCount)
            String.format(Locale.CHINA, "存钱赚利息，利率%s", data.piggyBankBaseInfo?.piggyBankRate)
        } else {
            binding.tvDepositTag.isVisible = storingCount == 0 && receivedCount == 0
            if (storingCount > 0) "存钱罐：" + storingCount + "笔存钱中"
            else if (receivedCount > 0) "存钱罐：" + receivedCount + "笔已到账"
            else {
                val minDepositAmount = data.piggyBankBaseInfo?.minDepositAmount ?: 0.0
                binding.tvDepositTag.text = String.format(Locale.CHINA, "%s元起存", minDepositAmount)
                String.format(Locale.CHINA, "存钱赚利息，利率%s", data.piggyBankBaseInfo?.piggyBankRate ?: 0)
            }
        }
        binding.tvMainDepositText.text = depositText
    }

    /**
     * Called by selectTab and resolveArrivalAmount, and rebuilt from the center on every call.
     */
    abstract fun buildWithdrawOptions(data: WithdrawCenterBean): List<WithdrawOptionBean>
    /**
     * Called by the uiState collector for the red-packet cache and by selectTab for the WeChat
     * panel.
     */
    abstract fun buildRatioLine(data: WithdrawCenterBean): String
    /**
     * Consulted by performWithdraw only when tab is not 1.
     */
    abstract fun resolveWithdrawType(): Int
    /**
     * Called first for each new center, before the caches and panels are rebuilt.
     */
    abstract fun onWithdrawCenterUpdated(data: WithdrawCenterBean)

    /**
     * Runs after a successful rate upgrade. The default just reloads the center.
     */
    open fun onRefreshed() {
        viewModel.loadWithdrawCenter(null)
    }

    open fun onCoinExchangeClick() {}

    /**
     * Withdraws are gated on the persisted WeChat login flag. Without it, the login screen is
     * launched and loginLauncher's callback calls back in here. Results are ignored once the
     * fragment is no longer added.
     */
    fun performWithdraw() {
        val prefs = requireContext().applicationContext.getSharedPreferences("login_state", Context.MODE_PRIVATE)
        if (!prefs.getBoolean("is_wechat_logged_in", false)) {
            loginRequested = true
            loginLauncher.launch(Intent(requireContext(), WechatLoginActivity::class.java))
            return
        }

        if (isAdded) {
            val type = if (tab == 1) 2 else resolveWithdrawType()
            withdrawType = type
            viewModel.applyWithdraw(type) { result ->
                if (isAdded) handleWithdrawApplyResult(result)
            }
        }

    }

    /**
     * Every error is logged, but the toast appears only while the fragment is added.
     */
    fun showWithdrawError(msg: String) {
        Log.w("WithdrawSheet", "withdraw fail: $msg")
        if (isAdded) showCustomToast(
            msg
        )
    }
    /**
     * An amount of zero or less shows as "0.00", and 12.5 shows as "12.5". Status 1 is paid at
     * once, status 0 needs WeChat's confirm page, and any other status is an error.
     */
    fun handleWithdrawApplyResult(result: WithdrawApplyBean) {
        val yuan = if (result.amount > 0.0) formatDisplayAmount(result.amount) else "0.00"
        when (result.status) {
            1 -> {
                Log.i("WithdrawSheet", "withdraw success directly, status=1 amount=$yuan")
                result.withdrawType
                showWithdrawSuccessDialog(yuan)
            }
            0 -> startWechatWithdrawConfirm(result.wxPayResponse, result.transactionNo, yuan)
            else -> {
                Log.w("WithdrawSheet", "withdraw unexpected status=${result.status}")
                showWithdrawError("提现失败，请稍后重试")
            }
        }
    }

    private fun startWechatWithdrawConfirm(wxPayResponse: WxPayResponse?, transactionNo: String, amountYuan: String) {
        // The server names the merchant id mchid; a pending option carries it as mchId.
        val mchid = wxPayResponse?.mchid ?: wxPayResponse?.mchId
        Log.i(
            "WithdrawSheet",
            "startWechatWithdrawConfirm transactionNo=" + transactionNo + " mchid=" + mchid +
                " appId=" + wxPayResponse?.appId + " package=" + wxPayResponse?.packageInfo?.take(16) + "..."
        )
        val appId = wxPayResponse?.appId
        val packageInfo = wxPayResponse?.packageInfo
        // All three WeChat fields and the transaction number must be non-blank, or nothing is
        // stored or launched.
        if (mchid.isNullOrBlank() || appId.isNullOrBlank() || packageInfo.isNullOrBlank() || transactionNo.isBlank()) {
            Log.e("WithdrawSheet", "startWechatWithdrawConfirm abort: missing wxPayResponse fields")
            showWithdrawError("提现信息有误，请稍后重试")
            return
        }
        // The pending state is stored before launching, so it is already in place when the confirm
        // event comes back. If the launch fails, the flag and transaction are cleared and no
        // refresh is queued.
        pendingTransactionNo = transactionNo
        pendingYuan = amountYuan
        wxWithdrawPending = true
        val launched = WxUtils.wxWithdrawConfirm(requireContext(), mchid, packageInfo, appId)
        Log.i("WithdrawSheet", "wxWithdrawConfirm launched=$launched transactionNo=$transactionNo")
        if (!launched) {
            wxWithdrawPending = false
            pendingTransactionNo = null
            showWithdrawError("\u62c9\u8d77\u5fae\u4fe1\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u5fae\u4fe1\u7248\u672c")
            return
        }
        needsRefreshOnResume = true
    }

    /**
     * Uses "0" when no center is loaded. It also re-enables the main button and re-applies the
     * deposit state, because both depend on the same data.
     */
    fun refreshMainAmount() {
        val data = viewModel.uiState.value.withdrawCenter
        setMainAmount(data?.let { resolveArrivalAmount(it) } ?: "0")
        enableSignButton()
        updateDepositView()
    }

    /**
     * Prefers the option whose tierConfigId equals the grid's selected tier id, then falls back to
     * the first option with isCurrent(). For example, selected id 3 against options 1 and 3 picks
     * 3, and an unknown id picks the current option. No match or a blank amount gives "0".
     */
    open fun resolveArrivalAmount(data: WithdrawCenterBean): String {
        val options = buildWithdrawOptions(data)
        val targetAmount = gridAdapter.selectedTierId?.toInt()
        val selected = (if (targetAmount != null) options.firstOrNull { it.tierConfigId == targetAmount } else null)
            ?: options.firstOrNull { it.isCurrent() }
        val amount = selected?.let { CommonUtils.formatAmount(it.amount) } ?: ""
        return amount.ifBlank { "0" }
    }

    fun setMainAmount(value: String) {
        binding.tvMainAmountNum.text = value
        binding.tvMainAmountUnit.text = getString(R.string.withdraw_yuan_unit)
    }

    fun setAmountViews(numView: TextView, unitView: TextView, yuan: String) {
        numView.text = yuan
        unitView.text = getString(R.string.withdraw_yuan_unit)
        unitView.visibility = View.VISIBLE
    }

    /**
     * Called on every center update as well as on tab clicks. Because of that, the page exposure
     * is reported each time, and the WeChat grid is rebuilt from the latest uiState.
     */
    fun selectTab(index: Int) {
        tab = index
        val isWechat = tab == 0

        binding.panelWechatContent.isVisible = isWechat
        binding.panelRedContent.isVisible = !isWechat
        val hasSignIn = TaskManager.signInFlow.value != null
        binding.panelDailySign.isVisible = isWechat && hasSignIn
        binding.dividerDailySign.isVisible = isWechat && hasSignIn

        binding.tvMainAmountUnit.visibility = View.VISIBLE

        if (isWechat) {
            binding.panelTabWechat.setBackgroundResource(R.drawable.bg_withdraw_wechat_sel_sheet)
            binding.panelTabRedPacket.setBackgroundResource(R.drawable.bg_withdraw_red_unsel_sheet)
            binding.tabWechatContent.setBackgroundResource(R.drawable.withdraw_tab_left_selected)
            binding.tabRedContent.setBackgroundResource(R.drawable.withdraw_tab_right_unselected)
        } else {
            binding.panelTabWechat.setBackgroundResource(R.drawable.bg_withdraw_wechat_unsel_sheet)
            binding.panelTabRedPacket.setBackgroundResource(R.drawable.bg_withdraw_red_sel_sheet)
            binding.tabWechatContent.setBackgroundResource(R.drawable.withdraw_tab_left_unselected)
            binding.tabRedContent.setBackgroundResource(R.drawable.withdraw_tab_right_selected)
        }

        if (isWechat) {
            val state = viewModel.uiState.value.withdrawCenter
            if (state != null) {
                gridAdapter.submitList(buildWithdrawOptions(state))
                // A blank ratio from the subclass falls back to the default arrival-ratio text.
                binding.tvRatioLine.text = buildRatioLine(state).ifBlank { getString(R.string.withdraw_arrival_ratio) }
            } else {
                binding.tvRatioLine.text = getString(R.string.withdraw_arrival_ratio)
            }
            setActionButton(
                textRes = R.string.withdraw_btn_wechat_instant,
                iconRes = R.mipmap.icon_wechat_pay,
                iconWidthDp = 23,
                iconHeightDp = 19
            )
            enableSignButton()
            refreshMainAmount()
        } else updateRedPacketPanel()

        AnalyticsReporter.reportPageExposure("withdraw", if (isWechat) "coin" else "redpacket_reward")
        // The guide hand and voice play once per panel kind. The persisted flag is set before they
        // start, so they do not replay on later calls.
        val spKey = if (isWechat) "key_show_withdraw_guide_coin" else "key_show_withdraw_guide_redpacket"
        if (!SpUtils.getBoolean(spKey, false)) {
            SpUtils.putBoolean(spKey, true)
            binding.ivWithdrawHand.apply {
                visibility = View.VISIBLE
                startAnimation()
            }
            AudioPlayer.play(
                AudioScene.VOICE_EARN_WITHDRAW,null)
        } else {
            binding.ivWithdrawHand.visibility = View.GONE
        }
    }

    /**
     * Draws the red-packet panel from the cached amount, ratio text and ad count that the uiState
     * collector filled.
     */
    fun updateRedPacketPanel() {

        setMainAmount(yuanAmount)
        if (ratioLineText.isEmpty()) binding.tvRatioLine.isVisible = false
        else {
            binding.tvRatioLine.isVisible = true
            binding.tvRatioLine.text = ratioLineText
        }
        binding.tvRedExtra.text = getString(R.string.withdraw_watched_ads_fmt, watchedAdCount)

        setActionButton(
            textRes = R.string.withdraw_btn_red_to_wechat,
            iconRes = R.mipmap.icon_wechat_pay,
            iconWidthDp = 20,
            iconHeightDp = 20
        )

        AppClock.refresh()
        // Each watched ad counts for 5 seconds, shown in minutes. 12 ads give 60 s, shown as "1".
        // 7 ads give 35 s, shown as "0.58". 6 ads give 30 s, which is "0.50" and then "0.5".
        val offsetSeconds = AppClock.todayLookAdCount * 5
        val minutes = if (offsetSeconds % 60 == 0) (offsetSeconds / 60).toString()
        else String.format(Locale.US, "%.2f", offsetSeconds / 60.0).trimEnd('0').trimEnd('.')
        binding.tvAdOffsetTip.text = getString(R.string.withdraw_ad_offset_tip, minutes)

        val data = viewModel.uiState.value.withdrawCenter
        val boostOptions = data?.redpacketOptions ?: emptyList()
        ratioAdapter.submitList(boostOptions)
        // When there are no boost options, or none has status 0, the raise-rate control is hidden.
        // The watch button then gets a fixed 241 by 47 dp outlined style, centred in the row.
        if (boostOptions.isEmpty() || boostOptions.all { it.status != 0 }) {
            binding.containerIncreaseRadio.visibility = View.GONE
            binding.spacerButtons.visibility = View.GONE
            binding.containerButtonsRow.gravity = Gravity.CENTER
            binding.btnGoWatchBoostText.text = getString(R.string.withdraw_btn_boost_hide_text)
            binding.btnGoWatchBoostText.setTextColor(-0xd0bc)
            binding.btnGoWatchBoost.background = DrawableCreator.Builder().apply {
                setSolidColor(Color.parseColor("#FFFFF1F2"))
                setCornersRadius(DisplayUtils.dpToPx(100))
                setStrokeWidth(DisplayUtils.dpToPx(1))
                setStrokeColor(Color.parseColor("#FFFF2D43"))
            }.build()
            binding.btnGoWatchBoostArrowRight.setImageResource(R.mipmap.ic_arrow_right_red)

            val density = resources.displayMetrics.density
            binding.btnGoWatchBoost.layoutParams = (binding.btnGoWatchBoost.layoutParams as LinearLayout.LayoutParams).apply {
                weight = 0f
                width = (241 * density).toInt()
                height = (47 * density).toInt()
            }
        } else {
            binding.containerIncreaseRadio.visibility = View.VISIBLE
            binding.spacerButtons.visibility = View.VISIBLE

            binding.containerButtonsRow.gravity = Gravity.CENTER_VERTICAL
            binding.btnGoWatchBoostText.text = getString(R.string.withdraw_go_watch_boost)

            binding.btnGoWatchBoostText.setTextColor(Color.WHITE)
            binding.btnGoWatchBoost.apply {
                background = DrawableCreator.Builder().apply {
                    setGradientColor(Color.parseColor("#FFFF6A3D"), Color.parseColor("#FFFF2D43"))
                    setGradientAngle(0)
                    setCornersRadius(DisplayUtils.dpToPx(100))
                }.build()
            }
            binding.btnGoWatchBoostArrowRight.setImageResource(R.mipmap.ic_arrow_right)

            // With boosts available, weight 1 and width 0 let the watch button share the row with
            // the raise-rate button.
            binding.btnGoWatchBoost.layoutParams = (binding.btnGoWatchBoost.layoutParams as LinearLayout.LayoutParams).apply {
                weight = 1f
                width = 0
                height = (47 * resources.displayMetrics.density).toInt()
            }


            val upRate = data?.upWithdrawRateBaseInfo
            val minRequired = upRate?.amount ?: 1.0
            val breakEven = upRate?.breakEvenAmount ?: 10.0
            val currentMoney = data?.userRewardAccount?.redpacketTierAmount ?: 0.0
            // Affordability compares the red-packet tier balance with the upgrade amount, which
            // defaults to 1.0. For example, 0.8 against 1.0 shows the insufficient text in grey,
            // makes the button unclickable and hides the badge.
            val canAfford = currentMoney >= minRequired
            binding.tvIncreaseRadioText.text = if (canAfford) getString(R.string.withdraw_increase_radio, formatDisplayAmount(minRequired))
            else getString(R.string.withdraw_increase_radio_insufficient)
            binding.tvIncreaseRadioText.setTextColor(if (canAfford) ContextCompat.getColor(requireContext(), R.color.common_selected_red) else Color.parseColor("#FF999999"))
            binding.btnIncreaseRadio.setBackgroundResource(if (canAfford) R.drawable.common_selected_red_bg else R.drawable.common_selected_red_bg_disabled)
            binding.btnIncreaseRadio.isClickable = canAfford
            binding.tvIncreaseRadioBadge.visibility = if (canAfford) View.VISIBLE else View.GONE
            binding.tvIncreaseRadioBadge.text = getString(R.string.withdraw_increase_radio_badge, formatDisplayAmount(breakEven))
        }
        enableSignButton()
        updateDepositView()
    }

    /**
     * Enables the main button with no conditions. Every panel refresh calls it.
     */
    fun enableSignButton() {
        binding.btnMainWithdraw.isEnabled = true
        binding.btnMainWithdraw.alpha = 1.0f
        binding.btnMainWithdraw.setBackgroundResource(R.drawable.withdraw_sign_btn_bg)
    }

    /**
     * Converts dp to pixels by screen density, truncating the result. For example, 23 dp at
     * density 3.0 gives 69 px.
     */
    fun setActionButton(textRes: Int, iconRes: Int, iconWidthDp: Int, iconHeightDp: Int) {
        binding.tvMainWithdrawText.setText(textRes)
        binding.ivMainWithdrawIcon.setImageResource(iconRes)
        val density = resources.displayMetrics.density
        binding.ivMainWithdrawIcon.layoutParams = binding.ivMainWithdrawIcon.layoutParams.apply {
            width = (iconWidthDp * density).toInt()
            height = (iconHeightDp * density).toInt()
        }
    }

    /**
     * Does nothing by default.
     */
    open fun onOptionClicked(item: WithdrawOptionBean, depth: Int) {}

    /**
     * Without a sign-in state this does nothing. With no signable cell it only reloads. Otherwise
     * it signs the first CAN_SIGN cell and reloads once that finishes.
     */
    fun performDailySign() {
        val signInState = TaskManager.signInFlow.value ?: return
        val dialogVo = EarnSignInHelper.toDialogVo(signInState)
        val signCell = dialogVo.cells.firstOrNull { it.state == EarnSevenDaySignCellUiState.CAN_SIGN }
        if (signCell == null) {
            viewModel.loadWithdrawCenter(null)
            return
        }
        CommonUtils.signInDay(requireContext(), signCell) { viewModel.loadWithdrawCenter(null) }
    }


    /**
     * The "scene_raise_ratio" scene upgrades the rate and refreshes on success. The
     * "scene_sign_interrupt" scene just reloads. Any other scene is ignored.
     */
    final override fun onRaiseRatioConfirm(scene: String) {
        Log.i("WithdrawSheet", "onRaiseRatioConfirm scene=$scene")
        when (scene) {
            "scene_raise_ratio" -> viewModel.upgradeWithdrawRate(
                onSuccess = {
                    if (isAdded ) {
                        onRefreshed()
                    }
                },
                onError = { e -> if (isAdded) showCustomToast(ApiUtils.errorMessage(e)) }
            )
            "scene_sign_interrupt" -> viewModel.loadWithdrawCenter(null)
        }
    }
}
