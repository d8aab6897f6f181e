/*
 * Shows recommended dramas in a ViewPager2, one SDK drama element per page, and plays only the
 * current one through a playback gate. The gate pauses or resumes that element for lifecycle,
 * hidden and dialog reasons. Pages of 10 come from the DJX SDK: the first on lazy load or resume,
 * and more when the selected page is within two of the end, with fetchingMore blocking overlapping
 * requests. A coin progress view runs while the adapter reports dragging; finishing it submits the
 * coin task, and tapping the coin starts a claim dialog and popup-ad flow. currentHolder and
 * currentElement are replaced whenever the pager settles or the current page's element loads, and
 * view-bound state is cleared in onDestroyView.
 */
package com.dradenor.drama.ui.home.recommend

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXElement
import com.dradenor.base.base.LazyFragment
import com.dradenor.base.bus.core.EventBusCore
import com.dradenor.base.bus.store.ApplicationScopeViewModelProvider
import com.dradenor.base.utils.MainHandler
import com.dradenor.drama.ad.AdManager
import com.dradenor.drama.bean.req.TaskClaimReq
import com.dradenor.drama.bean.res.DramaInfoRes
import com.dradenor.drama.bean.res.TaskStatusItemBean
import com.dradenor.drama.bean.res.UserAccountBean
import com.dradenor.drama.databinding.FragmentRecommendBinding
import com.dradenor.drama.dialog.guide.SwipeGuideDialogFragment
import com.dradenor.drama.dialog.incentive.LuckyRewardDialogFragment
import com.dradenor.drama.dialog.incentive.LuckyRewardTitleType
import com.dradenor.drama.event.DramaActionType
import com.dradenor.drama.task.showPopupAd
import com.dradenor.drama.task.TaskManager
import com.dradenor.drama.ui.home.DramaViewModel
import com.dradenor.drama.ui.play.DramaPlayActivity
import com.dradenor.drama.ui.play.PlaybackGate.Reason
import com.dradenor.drama.ui.earn.withdraw.dialog.WithdrawCoinBottomSheetFragment
import com.dradenor.drama.ui.search.SearchActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import unnamed.AdInfoUtils
import unnamed.AnalyticsReporter
import unnamed.ApiEnvironment
import unnamed.AppClock
import unnamed.CoinProgressTracker
import unnamed.CommonUtils
import unnamed.LuckyRewardDialogHelper
import unnamed.DramaActionEvent
import unnamed.Logger2
import unnamed.MiscUtils
import unnamed.NetworkStateCallback
import unnamed.PlaybackGateController
import unnamed.PlaybackGateOwner
import unnamed.RecommendFragmentTask
import unnamed.SwipeEvent
import unnamed.WithdrawSheetLauncher
import unnamed.setThrottledClickListener

class RecommendFragment : LazyFragment(), PlaybackGateOwner {

    /**
     * Returns guideVisible, which onDramaAction sets from the adapter's dragging flag; onResume
     * wraps this check in the AppClock.WatchGate.
     */
    override fun isGuideVisible() = guideVisible

    /**
     * Sets one alpha on every overlay text and button of the current page and shows the coin icon
     * only at full opacity, so restartAutoPlayTimer's 0.4 hides the icon and 1f shows it.
     */
    fun applyAlpha(alpha: Float) {
        currentHolder?.binding?.layoutInfoView?.let { info ->
            info.tvTitle.alpha = alpha
            info.tvDescription.alpha = alpha
            info.llReward.alpha = alpha
            info.llCollectContent.alpha = alpha
            info.btnAllDrama.alpha = alpha
        }
        binding?.coinTaskView?.setCoinIconVisible(alpha >= 1f)
    }

    /**
     * Non-null from onCreateView until onDestroyView; async callbacks that may run after the view
     * is gone use ?. rather than !!.
     */
    var binding: FragmentRecommendBinding? = null
    /**
     * Assigned in initView; reading it earlier, as FetchDramaListResultHandler does, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var videoAdapter: RecommendDramaAdapter
    val viewModel: DramaViewModel by viewModels()
    /**
     * The SDK element of the page on screen; the playbackGate callback starts or pauses whichever
     * element this holds when it fires.
     */
    var currentElement: IDJXElement? = null
    /**
     * The page requested by fetchRecommendDramas; onPageSelected asks for the page after this one.
     */
    var pageNumber = 1
    /**
     * Set when a next-page request goes out and cleared by the append handler, so onPageSelected
     * sends no second request meanwhile.
     */
    var fetchingMore = false
    var guideVisible = false
    val dramaMap = linkedMapOf<Long, DramaInfoRes>()
    /**
     * Holder of the settled page; applyAlpha, restartAutoPlayTimer and updateAccountBalance write
     * into its overlay.
     */
    var currentHolder: RecommendDramaAdapter.ViewHolder? = null
    /**
     * The first CoinProgressTracker delivered to this view; later trackers are ignored while it is
     * set, and onDestroyView clears it.
     */
    var coinTask: CoinProgressTracker? = null
    /**
     * Start of the current watch interval measured by reportWatchDuration.
     */
    var lastReportTime = AppClock.nowMillis
    var networkMonitor: Logger2? = null
    /**
     * Records whether the last coin task submission ended in onError or onResult.
     */
    var coinSubmitFailed = false

    /**
     * Because the callback acts on the current field rather than a fixed element, the code calls
     * refresh after replacing currentElement so the gate's state applies to the new element.
     */
    val playbackGate = PlaybackGateController(
        tag = "Recommend",
        activeReasons = setOf(Reason.LIFECYCLE)
    ) { shouldPlay ->
        if (shouldPlay) currentElement?.start() else currentElement?.pause()
    }
    /**
     * Makes onResume start the first fetch only once per view; onDestroyView resets it.
     */
    var initialRequested = false
    var autoAdvancePending = false
    /**
     * Kept as one instance so MainHandler.remove can cancel the earlier post before a new one is
     * scheduled.
     */
    val autoAdvanceRunnable = RecommendFragmentTask(this, 1)

    companion object {
        // Cancels any pending auto-advance post, dims the overlay to 0.4, collapses the
        // description, then posts the runnable 12000 ms later; it runs each time a page settles or
        // the current element loads, so every page gets a fresh 12-second delay.
        private fun restartAutoPlayTimer(fragment: RecommendFragment) {
            val runnable = fragment.autoAdvanceRunnable
            // Removing first keeps at most one post pending; without it each swipe would add
            // another delayed runnable.
            MainHandler.remove(runnable)
            fragment.autoAdvancePending = false
            fragment.applyAlpha(0.4f)
            fragment.currentHolder?.binding?.layoutInfoView?.let { info ->
                info.tvDescription.isExpanded = false
                // Expanding or collapsing the description hides the overlay fully with alpha 0.
                info.tvDescription.onExpandOrContractClickListener = { fragment.applyAlpha(0f) }
            }
            MainHandler.postDelay(12000L, runnable)
        }

        // Claims task 6 with the current ad ecpm and, when the claim result arrives, shows the
        // reward dialog; choosing claim shows a popup ad whose onShown closes the dialog and whose
        // onGo reports the reward and opens the result dialog, which refreshes the balance on
        // close. The observer uses the fragment, not the view, as lifecycle owner.
        private fun handleShowLuckTaskDialog(fragment: RecommendFragment){
            // 获取当前广告的 ecpm
            val currentEcpm = AdManager.currentEcpm()
            val taskClaimReq = TaskClaimReq(ecpm = currentEcpm, taskId = 6)
            fragment.viewModel.taskClaim(taskClaimReq).observe(fragment){ result ->

                Log.e("subscribeTask" , "LuckyRewardDialogFragment show ")
                // Declared before assignment so the onShown lambda built inside newInstance's
                // callback can reach the instance and dismiss it.
                var luckDialog : LuckyRewardDialogFragment? = null
                // The dialog answers true for claim and false for abandon or close.
                luckDialog = LuckyRewardDialogFragment.newInstance(result!!, LuckyRewardTitleType.getRandom()){ claim ->
                    if(claim){
                        val requireActivity = fragment.requireActivity()
                        val taskId = result.taskId
                        val userTaskId = result.userTaskId
                        // The same sub-task id 6 is used for the reward-fail call and for
                        // submitReq.
                        val subTaskId = 6L
                        // Sent as the task request after the ad, with ecpm 0, for the same sub-task
                        // 6 as the claim above.
                        val submitReq = TaskClaimReq(ecpm = 0.0, taskId = subTaskId)
                        requireActivity.showPopupAd(
                            "episode_end_unlock",
                            taskId,
                            userTaskId,
                            "watching_popup",
                            onRewarded = { coinAmount ->
                                TaskManager.getRewardFailTask(subTaskId, userTaskId, ecpm = coinAmount)
                            },
                            onShown = { luckDialog?.dismiss() },
                            onGo = { res, _ ->
                                res?.let {
                                    AnalyticsReporter.reportRewardGet("lucky_reward",24,false,false,false,"coin_redpack")
                                    LuckyRewardDialogHelper.showLuckyRewardDialog(
                                        fragment.childFragmentManager, it, result
                                    ) { fragment.updateAccountBalance() }
                                }
                            },
                            taskReq = submitReq
                        )
                    }else{
                        //直接返回

                    }
                }
                // Shown in childFragmentManager, which initView attached to the playback gate with
                // the DialogFragment predicate.
                luckDialog.show(fragment.childFragmentManager, "LuckyRewardDialogFragment")

            }
        }

        // Measures the time since the last report and always moves lastReportTime to now; only a
        // positive interval is sent. Example: last 10000, now 25000 reports 15000 and stores
        // 25000; an unchanged or earlier clock sends nothing.
        private fun reportWatchDuration(fragment: RecommendFragment, dramaId: Long) {
            val now = AppClock.nowMillis
            val watchTime = now - fragment.lastReportTime
            fragment.lastReportTime = now
            if (watchTime > 0) {
                AnalyticsReporter.reportPlayEnd(
                    1, watchTime, "recommend", "bytedance",
                    dramaId.toString(), "male", "csj_sdk", "short_drama"
                )
            }
        }

        // Submits the finished coin task with ecpm 0; on success it shows feedback, starts a new
        // progress round and at once resumes or pauses it to match guideVisible, and clears
        // coinSubmitFailed. onError sets that flag.
        private fun submitCoinTask(fragment: RecommendFragment, task: TaskStatusItemBean) {
            Log.i("CoinTask", "Fragment: submitCoinTask — taskId=${task.taskId}")
            // A null coin falls back to 0 for the numeric feedback amount.
            val coinAmount = task.coin ?: 0
            TaskManager.taskSubmit(
                taskId = task.taskId,
                userTaskId = task.userTaskId,
                ecpm = 0.0,
                onResult = {
                    fragment.binding?.coinTaskView?.showRewardFeedback(
                        task.coin.toString(),
                        coinAmount
                    )
                    fragment.binding?.coinTaskView?.startProgress()
                    if (fragment.guideVisible) {
                        // Keeps the new round in step with onDramaAction, which runs progress only
                        // while guideVisible is true.
                        fragment.binding?.coinTaskView?.resumeProgress()
                    } else {
                        fragment.binding?.coinTaskView?.pauseProgress()
                    }
                    fragment.coinSubmitFailed = false
                },
                onError = {
                    fragment.coinSubmitFailed = true
                },
            )
        }
    }

    /**
     * Uses binding!! throughout, so it needs onCreateView to have run; it wires the coin task,
     * network callback, gate, adapter callbacks, pager, swipe events and account flow.
     */
    override fun initView() {
        AppClock.activeFragment = this
        MiscUtils.restartTimer()
        // With the coin view hidden no task is subscribed, so coinTask stays null and both the
        // completion handler and the elapsed-time save do nothing.
        if (ApiEnvironment.coinTaskHidden) {
            binding!!.coinTaskView.visibility = View.GONE
        } else AdInfoUtils.subscribeTask(this) { result ->
            val taskMsg = "==" + result.getTask().taskId
            if (ApiEnvironment.defaultConfig.isDebug) {
                Log.e("subscribeTask", taskMsg)
            }
            // The subscription may deliver after onDestroyView cleared binding; the result is then
            // dropped.
            val binding = binding ?: return@subscribeTask
            when (result) {
                is CoinProgressTracker -> {
                    if (ApiEnvironment.defaultConfig.isDebug) {
                        Log.e("subscribeTask", "== CoinTask }")
                    }
                    // Only the first tracker per view sets up the coin view.
                    if (coinTask == null) {
                        coinTask = result
                        val cv = binding.coinTaskView
                        val taskStatusBean = result.getTask()
                        cv.updateCoinText(taskStatusBean.coin.toString(), false)
                        // A running timer is left as is so a repeated delivery does not restart
                        // progress.
                        if (cv.isTimerRunning) {
                            Log.d(
                                "CoinTask",
                                "Fragment: syncProgressView skipped — timer already running"
                            )
                        } else {
                            Log.d(
                                "CoinTask",
                                "Fragment: syncProgressView — elapsed=${result.elapsedMs}ms}"
                            )
                            taskStatusBean.circleDuration?.let { cv.setProgressDuration(it) }
                            val elapsed = result.elapsedMs
                            // A saved position resumes progress, e.g. 5000 ms calls startAt(5000);
                            // zero or less starts from the beginning.
                            if (elapsed > 0) {
                                cv.binding.progressTimer.startAt(elapsed)
                            } else {
                                cv.startProgress()
                            }
                        }
                        cv.visibility = View.VISIBLE
                    }
                }
            }
        }
        // Made and registered once, by the first view; paired with unregisterNetworkCallback in onDestroy.
        if (networkMonitor == null) Logger2(requireActivity()).also { networkMonitor = it }.let {
            val request = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
            (it.connectivityManager as ConnectivityManager).registerNetworkCallback(
                request,
                it.networkCallback as NetworkStateCallback
            )
        }
        // 子页面或 Activity 上弹出对话框时暂停播放
        val dialogPredicate = { fragment: Fragment -> fragment is DialogFragment }
        playbackGate.attachFragmentManager(childFragmentManager, dialogPredicate)
        playbackGate.attachFragmentManager(requireActivity().supportFragmentManager, dialogPredicate)
        binding!!.ivGoSearch.setThrottledClickListener {
            val activity = requireActivity()
            activity.startActivity(Intent(activity, SearchActivity::class.java))
        }
        // Tapping the coin starts the claim dialog flow.
        binding!!.coinTaskView.setOnCoinClickListener { handleShowLuckTaskDialog(this) }
        binding!!.coinTaskView.setOnProgressCompletedListener {
            // Nothing is submitted when no tracker has arrived for this view.
            coinTask?.let { submitCoinTask(this, it.getTask()) }
        }
        videoAdapter = RecommendDramaAdapter().apply {
            // Only the element for the current item is used; with offscreenPageLimit 1 neighbours
            // also load, and their elements must not take over playback. The old element is paused
            // before the swap.
            onElementLoaded = { position, element ->
                if (position == binding!!.videoPager.currentItem) {
                    // ViewPager2's first child is its internal RecyclerView; the safe cast yields
                    // null instead of throwing.
                    val rv = binding!!.videoPager.getChildAt(0) as? RecyclerView
                    currentHolder =
                        rv?.findViewHolderForAdapterPosition(position) as? RecommendDramaAdapter.ViewHolder
                    currentElement?.pause()
                    currentElement = element
                    playbackGate.refresh()
                    updateAccountBalance()
                    Log.e("recommend", "onElementReady")
                    restartAutoPlayTimer(this@RecommendFragment)
                }
            }
            // After the like or unlike request emits, posts a LIKE DramaActionEvent on the
            // application-scoped event bus with the new state and a 0 ms delay.
            onLikeChanged = { dramaId, isUnlike ->
                if (isUnlike) {
                    viewModel.cancelLikeDrama(dramaId).observe(viewLifecycleOwner) {
                        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(
                            EventBusCore::class.java
                        ).postEvent(
                            DramaActionEvent::class.java.name,
                            DramaActionEvent(dramaId, DramaActionType.LIKE, false),
                            0L
                        )
                    }
                } else {
                    viewModel.likeDrama(dramaId).observe(viewLifecycleOwner) {
                        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(
                            EventBusCore::class.java
                        ).postEvent(
                            DramaActionEvent::class.java.name,
                            DramaActionEvent(dramaId, DramaActionType.LIKE, true),
                            0L
                        )
                    }
                }
            }
            // Same pattern as likes, posting a FAVORITE event with the new state.
            onFavoriteChanged = { dramaId, isUnCollect ->
                if (isUnCollect) {
                    viewModel.cancelFavoriteDrama(dramaId).observe(viewLifecycleOwner) {
                        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(
                            EventBusCore::class.java
                        ).postEvent(
                            DramaActionEvent::class.java.name,
                            DramaActionEvent(dramaId, DramaActionType.FAVORITE, false),
                            0L
                        )
                    }
                } else {
                    viewModel.favoriteDrama(dramaId).observe(viewLifecycleOwner) {
                        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(
                            EventBusCore::class.java
                        ).postEvent(
                            DramaActionEvent::class.java.name,
                            DramaActionEvent(dramaId, DramaActionType.FAVORITE, true),
                            0L
                        )
                    }
                }

            }
            onAllDramaClick = { drama ->
                DramaPlayActivity.launchFirstView(requireActivity(), drama.shortplayId)
            }
            // true sets guideVisible, may show the swipe guide and resumes coin progress; false
            // saves the elapsed time into the tracker, pauses progress and reports the watch
            // interval for this drama.
            onDramaAction = { isDragging, dramaId ->
                guideVisible = isDragging
                if (isDragging) {
                    SwipeGuideDialogFragment.showSwipeGuideIfNeeded(childFragmentManager)
                    binding!!.coinTaskView.resumeProgress()
                } else {
                    // Saving before pausing keeps the position that a later restart can resume
                    // from.
                    coinTask?.apply { elapsedMs = binding!!.coinTaskView.getCurrentElapsedMs() }
                    binding!!.coinTaskView.pauseProgress()
                    reportWatchDuration(this@RecommendFragment, dramaId)
                }
            }
            onItemClick = { drama ->
                reportWatchDuration(this@RecommendFragment, drama.shortplay.shortplayId)
                DramaPlayActivity.launchDramaPlay(
                    requireActivity(),
                    drama.shortplay.shortplayId,
                    2
                )
            }
            // Opens the withdraw sheet with the tapped amount.
            onRewardClick = { amount ->
                WithdrawSheetLauncher.show(childFragmentManager, amount, WithdrawCoinBottomSheetFragment())
            }

        }
        binding!!.videoPager.apply {
            adapter = videoAdapter
            // Keeps one page on each side bound, which is why onElementLoaded checks currentItem.
            offscreenPageLimit = 1

            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

                override fun onPageScrollStateChanged(state: Int) {
                    // Acting only when the scroll settles avoids swapping elements mid-swipe.
                    if (state != ViewPager2.SCROLL_STATE_IDLE) return
                    Log.e("recommend", "bindVideoToCurrentPage")
                    currentElement?.pause()
                    val pos = currentItem
                    val rv = getChildAt(0) as? RecyclerView
                    (rv?.findViewHolderForAdapterPosition(pos) as? RecommendDramaAdapter.ViewHolder)?.let { holder ->
                        currentHolder = holder
                        currentElement = holder.dramaElement
                        playbackGate.refresh()
                        updateAccountBalance()
                    }
                    restartAutoPlayTimer(this@RecommendFragment)
                }

                override fun onPageSelected(position: Int) {
                    Log.e("fetchDramaInfo", "onPageSelected $position")
                    val adapter = videoAdapter
                    val itemCount = adapter.currentList.size
                    // Loads more only near the end: with 10 items, positions 8 and 9 pass since 8
                    // is not below 10-2, and position 7 returns; empty lists, a request in flight
                    // or an unstarted SDK also return.
                    if (itemCount == 0 || position < itemCount - 2 || fetchingMore || !DJXSdk.isStartSuccess()) return
                    fetchingMore = true
                    val nextPage = pageNumber + 1
                    // Requests 10 dramas and passes nextPage to the paged callback.
                    DJXSdk.service().requestAllDramaByRecommend(
                        nextPage,
                        10,
                        DramaListPagedCallback(this@RecommendFragment, nextPage)
                    )
                }
            })
        }
        // A SwipeEvent moves the pager one item forward or back with animation; it is handled on
        // the main dispatcher only while the view is at least STARTED.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(
                viewLifecycleOwner,
                SwipeEvent::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false
            ) { event: SwipeEvent ->
                if (event.forward) {
                    binding!!.videoPager.setCurrentItem(binding!!.videoPager.currentItem + 1, true)
                } else {
                    binding!!.videoPager.setCurrentItem(binding!!.videoPager.currentItem - 1, true)
                }
            }
        Log.d("CoinTask", "Fragment: observeCoinProgress setup")

        // Collects for the life of the view, refreshing balances on each account value.
        viewLifecycleOwner.lifecycleScope.launch {
            TaskManager.userAccountFlow.collect(AccountFlowCollector(this@RecommendFragment))
        }
    }

    /**
     * Reads the flow's current value rather than an emitted one, so any caller gets the latest
     * account; it does nothing without an account or a current holder. Coins go through
     * toPlainAmount, while the red packet balance uses toString.
     */
    fun updateAccountBalance() {
        val account = TaskManager.userAccountFlow.value ?: return
        currentHolder?.binding?.layoutInfoView?.apply {
            tvCoinBalance.text = CommonUtils.toPlainAmount(account.coinBalance)
            tvRedpacketBalance.text = account.redpacketBalance.toString()
        }
    }

    override fun lazyLoadData() {
        fetchRecommendDramas()
    }

    /**
     * Requests page pageNumber of 10 when the SDK has started; otherwise posts
     * RecommendFragmentTask with argument 0 after 2000 ms.
     */
    fun fetchRecommendDramas() {
        Log.e("fetchDramaInfo initData", DJXSdk.isStartSuccess().toString())
        if (DJXSdk.isStartSuccess()) {
            DJXSdk.service().requestAllDramaByRecommend(
                pageNumber, 10, DramaListFetchCallback(this)
            )
        } else {
            MainHandler.postDelay(
                2000L,
                RecommendFragmentTask(this, 0)
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = FragmentRecommendBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding and showing toggle the same LIFECYCLE reason as pause and resume.
        if (hidden) playbackGate.pause(Reason.LIFECYCLE)
        else playbackGate.resume(Reason.LIFECYCLE)

    }

    override fun onPause() {
        super.onPause()
        Log.e("drama", "onPause $currentElement")
        playbackGate.pause(Reason.LIFECYCLE)
        // The watch gate exists only between onResume and onPause.
        AppClock.playbackGate = null
    }

    override fun onResume() {
        super.onResume()
        // The first resume with a view starts the fetch once; initialRequested blocks repeats
        // until the view is rebuilt.
        if (binding != null && !initialRequested) {
            initialRequested = true
            fetchRecommendDramas()
        }
        Log.e("drama", "onResume $currentElement")
        // A hidden fragment stays paused even when resumed.
        if (!isHidden) playbackGate.resume(Reason.LIFECYCLE)
        AppClock.activeFragment = this
        AppClock.playbackGate = AppClock.WatchGate { isGuideVisible() }
        // 页面曝光事件
        AnalyticsReporter.reportPageExposure("home", null)
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // Menu visibility drives the LIFECYCLE reason as well.
        if (menuVisible) playbackGate.resume(Reason.LIFECYCLE)
        else playbackGate.pause(Reason.LIFECYCLE)
    }

    override fun onDestroyView() {
        initialRequested = false
        // Cancels the pending auto-advance post so it cannot run after the view is torn down.
        MainHandler.remove(autoAdvanceRunnable)
        playbackGate.release()
        super.onDestroyView()
        AppClock.activeFragment = null
        val nowTimerMsg = "stop timer ${MiscUtils.countDownTimer}"
        if (ApiEnvironment.defaultConfig.isDebug) {
            Log.e("##########ad#######", nowTimerMsg)
            println("##########ad#######: $nowTimerMsg")
        }
        // Cancels the shared countdown timer and clears it.
        MiscUtils.countDownTimer?.apply {
            cancel()
            MiscUtils.countDownTimer = null
        }
        // Cleared so the next view takes the next delivered tracker; binding is dropped last.
        coinTask = null
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        AppClock.activeFragment = null
        // The callback is registered once in initView and kept across view rebuilds, so it is
        // unregistered only here; the listener is cleared too.
        networkMonitor?.apply {
            (connectivityManager as ConnectivityManager).unregisterNetworkCallback(
                networkCallback as NetworkStateCallback
            )
            stateListener = null
        }
    }
}

/** Each account value refreshes the balances on the recommend page's overlay. */
class AccountFlowCollector(private val fragment: RecommendFragment) : FlowCollector<UserAccountBean?> {
    /**
     * The emitted value is ignored because updateAccountBalance reads
     * TaskManager.userAccountFlow.value itself.
     */
    override suspend fun emit(value: UserAccountBean?) {
        fragment.updateAccountBalance()
    }
}
