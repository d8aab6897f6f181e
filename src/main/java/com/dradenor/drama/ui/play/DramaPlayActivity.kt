/*
 * Hosts the DJX short-drama detail widget for one drama and lays the app's own like, favorite,
 * reward, coin-progress and unlock controls over it. onCreate reads the drama ID and start index
 * from the intent and builds the detail config with unlock, drama and ad listeners. It puts the
 * widget's fragment into fl_container, then wires click handlers, a fragment-result listener and a
 * network callback, and these reach back into the activity through the forwarding members declared
 * near the top. Pausing goes through playbackGate, which takes reasons such as UNLOCK and drives
 * the SDK player by reflection, falling back to a simulated screen tap. Rewards from tasks and ads
 * end in handleTaskSubmitResult, and watch time is reported on every onPause as the time elapsed
 * since the previous report.
 */
package com.dradenor.drama.ui.play

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams
import com.gyf.immersionbar.ImmersionBar
import com.dradenor.base.base.BaseActivity
import com.dradenor.base.utils.SpUtils
import com.dradenor.drama.ad.AdManager
import com.dradenor.drama.bean.req.AddHistoryReq
import com.dradenor.drama.bean.req.TaskClaimReq
import com.dradenor.drama.bean.res.DramaInfoRes
import com.dradenor.drama.bean.res.TaskRes
import com.dradenor.drama.bean.res.TaskStatusItemBean
import com.dradenor.drama.databinding.ActivityDramaPlayBinding
import com.dradenor.drama.databinding.LayoutDramaGroupViewBinding
import com.dradenor.drama.dialog.unlock.DramaUnlockSuccessDialogFragment
import com.dradenor.drama.task.observeAutoExchangeResult
import com.dradenor.drama.task.observeRewardFailResult
import com.dradenor.drama.task.TaskManager
import com.dradenor.drama.ui.home.DramaViewModel
import com.yangui.qiflfkklucky.R
import java.lang.reflect.Field
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import unnamed.ActionObserver
import unnamed.AdInfoUtils
import com.dradenor.drama.dialog.unlock.DramaUnlockDialogFragment
import unnamed.AdListenerAdapter
import unnamed.AnalyticsReporter
import unnamed.ApiEnvironment
import unnamed.AppClock
import unnamed.AudioPlayer
import unnamed.CoinProgressTracker
import unnamed.DramaListenerAdapter
import unnamed.DramaPlayHelper
import unnamed.DramaPlayLauncher
import unnamed.DramaUnlockListener
import unnamed.FreeEpisodeCountCallback
import unnamed.Logger2
import unnamed.LuckyTask
import unnamed.NetworkStateCallback
import unnamed.PlaybackGateOwner
import unnamed.setThrottledClickListener

/**
 * 短剧播放页面 - 加载并播放短视频内容
 */
class DramaPlayActivity : BaseActivity(), PlaybackGateOwner {

    /**
     * Assigned in onCreate before any view is touched, so every other member that reads binding
     * must run after setContentView.
     */
    lateinit var binding: ActivityDramaPlayBinding

    /** 详细配置 */
    lateinit var detailConfig: DJXDramaDetailConfig

    /**
     * Source of the drama info, free-duration, history and task-claim requests, each observed with
     * this activity as lifecycle owner.
     */
    val viewModel by viewModels<DramaViewModel>()

    /** 当前剧ID */
    var dramaId: Long = 0

    /** 当前视频索引 */
    var viewIndex: Int = 1

    /** 每页分集加载数量 */
    var pageSize = 20

    /**
     * Not read by any code in this class.
     */
    val preloadCount = 10

    /**
     * Declared with Any? keys and values and not read or written in this class.
     */
    val episodeCache = LinkedHashMap<Any?, Any?>()

    /**
     * Set in initListener to the group view root; while it is null, updateOverlayAlpha skips the
     * title and bottom bar and refreshLikeFavoriteState does nothing.
     */
    var groupLayout: ConstraintLayout? = null

    /** 短剧视图 */
    var widget: IDJXWidget? = null

    /**
     * Created only when the widget exists; the playbackGate action returns at once while it is
     * null, so gate changes before onCreate finishes have no effect on the player.
     */
    var playbackHelper: DramaPlayHelper? = null

    /** 短剧详情 */
    var dramaInfo: DramaInfoRes? = null

    /** 当前集数 */
    var episodeIndex = 1

    /** 分组ID */
    var groupId: Long = 0

    /**
     * Not read or written by any code in this class.
     */
    var episodeCount = 0

    /**
     * Backs isPlaybackBlocked, which the WatchGate installed in onResume reads.
     */
    var isPlaybackPaused = false
    /**
     * Part of PlaybackGateOwner; it returns the flag and does not consult playbackGate's reasons.
     */
    override fun isPlaybackBlocked(): Boolean = isPlaybackPaused

    /**
     * Not read or written by any code in this class.
     */
    var isUnlockPending = false

    /**
     * Fades the overlay to alpha 0, which also hides the coin icon; onDestroy removes it from
     * binding.root's queue so it cannot run afterwards.
     */
    val hideControlsRunnable = Runnable { updateOverlayAlpha(0f) }

    /** 免费解锁时长（秒） */
    var freeUnlockDuration: Long = 0

    /**
     * Not read or written by any code in this class.
     */
    var startTimeStPlate: Long = 0

    /**
     * Guard against overlapping requests in fetchFreeUnlockDurationFromApi; freeDurationPending
     * reads and writes the same value.
     */
    var isFetchingFreeDuration = false

    /**
     * Cleared field by field in onDestroy; handleShowTaskDialog claims a task when its
     * isTaskActive is true.
     */
    var luckyTask: LuckyTask? = null

    /**
     * The coin task whose progress is saved in onDestroy and submitted when the coin view reports
     * completion; coinTask forwards to it.
     */
    var coinProgressTracker: CoinProgressTracker? = null

    /** 播放阻塞锁：放行时通过反射控制播放器暂停/播放，失败时回退为模拟点击 */
    val playbackGate = PlaybackGate("DramaPlayActivity") { shouldResume ->
        val helper = playbackHelper ?: return@PlaybackGate
        // The gate passes shouldResume, so pause is its inverse: false means start the player and
        // true means pause it. The episode index is captured once so every log line refers to the
        // same value.
        val pause = !shouldResume
        val episode = episodeIndex
        try {
            // Without a view on the widget fragment there is no pager to search, so the simulated
            // tap is used instead.
            val root = helper.widgetProvider()?.fragment?.view
            if (root == null) {
                helper.mockClickScreen()
                return@PlaybackGate
            }
            val pager = DramaPlayHelper.findPagerView(root) as? ViewGroup
            if (pager == null) {
                helper.mockClickScreen()
                return@PlaybackGate
            }
            // Pages are scanned in order and the first player view whose mMediaPlayer field is
            // non-null is the only one driven; pages without a player view are skipped.
            for (page in 0 until pager.childCount) {
                val child = pager.getChildAt(page)
                val playerView = DramaPlayHelper.findPlayerView(child) ?: continue
                // 沿继承链查找 mMediaPlayer 字段
                var clazz: Class<*>? = playerView.javaClass
                var playerField: Field? = null
                while (clazz != null && clazz != Any::class.java) {
                    try {
                        playerField = clazz.getDeclaredField("mMediaPlayer")
                        playerField.isAccessible = true
                        break
                    } catch (e: NoSuchFieldException) {
                        clazz = clazz.superclass
                    }
                }
                // Safe call: when the field was not found, get is never called and the null result
                // moves on to the next page.
                if (playerField?.get(playerView) != null) {
                    Log.d(
                        "DramaPlayHelper",
                        "controlPlayerPause: playerView=${playerView.hashCode()} on page $page, episode=$episode"
                    )
                    // getMethod finds only public methods, inherited ones included; a missing
                    // pause or start throws and ends in the catch block's simulated tap.
                    val method = if (pause) {
                        playerView.javaClass.getMethod("pause")
                    } else {
                        playerView.javaClass.getMethod("start")
                    }
                    method.invoke(playerView)
                    Log.d("DramaPlayHelper", "controlPlayerPause: ${method.name}() success")
                    return@PlaybackGate
                }
            }
            // Reached when no page had a player view with a non-null mMediaPlayer.
            Log.w("DramaPlayHelper", "controlPlayerPause: no active playerView, fallback to mockClick")
            helper.mockClickScreen()
        } catch (e: Exception) {
            Log.w("DramaPlayHelper", "controlPlayerPause: reflect failed, fallback to mockClick", e)
            helper.mockClickScreen()
        }
    }

    /** 上次上报观看历史的时间 */
    var lastHistoryTime: Long = AppClock.now

    /**
     * Its connectivityManager and networkCallback are registered in onCreate and unregistered in
     * onDestroy with the same casts, and its listener is cleared afterwards.
     */
    var networkMonitor: Logger2? = null

    /**
     * Not read or written by any code in this class.
     */
    var isDialogShowing = false

    // Names the split-out callbacks read, on the activity's own state and bodies.
    /** 免费集数（未上锁的集数） */
    var freeCount = 0
    /**
     * Forwards to freeCount.
     */
    val unlockThreshold get() = freeCount
    /**
     * Returns pageSize, which is 20 unless changed, not freeCount.
     */
    val freeEpisodeCount get() = pageSize
    val currentEpisode get() = episodeIndex
    val drama get() = dramaId
    val sceneId get() = dramaId.toString()
    /**
     * Delegates to the property reference, so reads and writes go straight to
     * isFetchingFreeDuration; freeDuration and coinTask forward the same way.
     */
    var freeDurationPending by this::isFetchingFreeDuration
    var freeDuration by this::freeUnlockDuration
    var coinTask by this::coinProgressTracker
    /**
     * Not read or written by any code in this class.
     */
    var coinTaskSubmitFailed = false
    /** SDK 播放器是否在播放（DramaPlayListener 维护） */
    var isPlaying = false
    /**
     * Not read or written by any code in this class.
     */
    var controlsVisible = true
    fun setControlsAlpha(alpha: Float) = updateOverlayAlpha(alpha)
    fun refreshDramaState() = refreshLikeFavoriteState()
    fun onDramaInfoFetched() = refreshLikeFavoriteState()
    fun handleUnlockTask(taskRes: TaskRes) = handleTaskSubmitResult(taskRes)
    fun handleUnlock(seconds: Long, dialog: DramaUnlockDialogFragment) = showUnlockAd(seconds, dialog)
    fun unlockAgain(seconds: Long, dialog: DramaUnlockSuccessDialogFragment) = showUnlockAd(seconds, dialog)
    fun unlockDrama(forceLuckUnlock: Boolean) = handleShowTaskDialog(forceLuckUnlock)
    /**
     * The isGlobalChange argument is not used; the call only removes the UNLOCK reason.
     */
    fun refreshPlayState(isGlobalChange: Boolean) = releaseUnlockGate()
    fun resumePlayback() = releaseUnlockGate()
    /**
     * Calls the companion extension that computes the elapsed time and resets lastHistoryTime.
     */
    fun reportWatchHistory(isFinished: Boolean) = addWatchHistory(isFinished)

    /** init回调 */
    private fun initListener() {
        // Must be set first, since the overlay and like/favorite helpers read groupLayout.
        groupLayout = binding.groupView.root
        binding.groupView.likeIcon.setThrottledClickListener(LikeClickHandler(this))
        binding.groupView.collectIcon.setThrottledClickListener(FavoriteClickHandler(this))
        binding.llBottomContent.setThrottledClickListener(RecommendEpisodesClickListener(this))
        binding.clRewardCoin.setThrottledClickListener(WithdrawCoinFirstClickListener(this))
        binding.clRewardRedpacket.setThrottledClickListener(WithdrawCoinSecondClickListener(this))
        // The coin icon gets a tap action, and completion submits the current coin task's
        // TaskStatusItemBean; with no coinTask, completion does nothing.
        binding.coinTaskView.setOnCoinClickListener(UnlockClickAction(this))
        binding.coinTaskView.setOnProgressCompletedListener { coinTask?.let { submitCoinTask(it.getTask()) } }
    }

    /** fetchFreeUnlockDurationFromApi */
    fun fetchFreeUnlockDurationFromApi() {
        // Returns early while a request is in flight, so repeated calls yield one request until
        // its result arrives.
        if (isFetchingFreeDuration) return
        isFetchingFreeDuration = true
        viewModel.fetchFreeUnlockDuration(dramaId).observe(this) { result ->
            isFetchingFreeDuration = false
            result.onSuccess { duration ->
                FreeUnlockDurationCallback(this)(duration)
            }.onFailure { e ->
                Log.w(TAG, "Failed to fetch free unlock duration from API: ${e.message}")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // ImmersionBar is applied before the content view, with light status-bar text.
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).apply {
            statusBarDarkFont(false)
            init()
        }

        binding = ActivityDramaPlayBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 获取传入的短剧ID和初始索引
        dramaId = intent.getLongExtra("DRAMA_ID", 5L)
        // Defaults to 1 when the launching intent carries no index.
        viewIndex = intent.getIntExtra("VIEW_INDEX", 1)

        // Observed with this activity as owner, so FetchDramaInfoCallback runs only while the
        // activity is at least started.
        viewModel.fetchDramaInfo(dramaId, "csj")
            .observe(this) { FetchDramaInfoCallback(this)(it) }

        // 初始化详细配置
        detailConfig = DJXDramaDetailConfig
            .obtain(DJXDramaUnlockAdMode.MODE_SPECIFIC, pageSize, DramaUnlockListener(this))
            .infiniteScrollEnabled(true)
            .listener(DramaListenerAdapter(DramaPlayListener(this)))
            .adListener(AdListenerAdapter(null))
            // 隐藏SDK自带的收藏/点赞按钮
            .hideLikeButton(true)
            .hideFavorButton(true)
            .hideRewardDialog(true)
            .hideBack(false, null)
            .hideTopInfo(false)
            .hideBottomInfo(true)
            .hideMore(true)
            .hideCellularToast(false)
            .setScriptTipsTopMargin(-1)
            .setIcpTipsBottomMargin(-1)
            .setTopOffset(20)
            .setBottomOffset(0)

        // 创建短剧视图并添加到容器
        widget = DJXSdk.factory().createDramaDetail(
            DJXWidgetDramaDetailParams.obtain(dramaId, viewIndex, detailConfig)
                .currentDuration(0)
                .fromGid("-1")
                .from(DJXWidgetDramaDetailParams.DJXDramaEnterFrom.DEFAULT)
        )
        // The fragment replaces anything already in fl_container, and the helper gets the widget
        // through a lambda that always returns this same instance.
        widget?.let { w ->
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_container, w.fragment)
                .commit()
            playbackHelper = DramaPlayHelper { w }
        }

        // Runs after binding exists and before any callback that could read groupLayout.
        initListener()

        // 受限用户或测试环境下隐藏奖励入口
        if (SpUtils.getBoolean("video_feed_restricted_user", false) || ApiEnvironment.defaultConfig.isTest) {
            // Restricted users and the test environment both lose the reward row, and a restricted
            // user also gets no task dialog or unlock ad later.
            binding.llRewardContent.visibility = View.GONE
        }

        // 监听剧集选择弹窗的选集结果
        supportFragmentManager.setFragmentResultListener(
            "recommend.drama_episode_sheet", this, DramaPlayResultListener(this)
        )

        // The activity is stored on AppClock; nothing here clears it in onDestroy.
        AppClock.activity = this

        // Asks the SDK for episode status in pages of pageSize, and FreeEpisodeCountCallback
        // receives the result.
        DJXSdk.service().getEpisodesStatus(dramaId, pageSize, FreeEpisodeCountCallback(this))

        // In the test environment the coin task view is hidden and no task subscription is made.
        if (ApiEnvironment.defaultConfig.isTest) {
            binding.coinTaskView.visibility = View.GONE
        } else {
            AdInfoUtils.subscribeTask(this, DramaPlayActivitySubscribeTaskCallback(this))
        }

        // Runs in lifecycleScope, so the collection is cancelled when the activity is destroyed.
        lifecycleScope.launch { CoinProgressCollector(this@DramaPlayActivity)() }

        observeAutoExchangeResult()

        observeRewardFailResult { }

        // The predicate matches every DialogFragment, so the gate can react to dialogs shown on
        // this activity's fragment manager.
        playbackGate.registerFragmentObserver(supportFragmentManager) { _, fragment ->
            fragment is DialogFragment
        }

        // 监听网络状态变化
        networkMonitor = Logger2(this).apply {
            // Inside apply, this is the monitor, so the activity is named explicitly.
            listener = PlayerNetworkListener(this@DramaPlayActivity)
        }
        // Only callbacks for networks with internet capability are requested; onDestroy
        // unregisters the same callback object.
        networkMonitor?.let { monitor ->
            val request = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
            (monitor.connectivityManager as ConnectivityManager)
                .registerNetworkCallback(request, monitor.networkCallback as NetworkStateCallback)
        }
    }

    /** 释放播放阻塞锁 */
    fun releaseUnlockGate() = playbackGate.removeReason(PlaybackGate.Reason.UNLOCK)

    /** 控制层渐隐（设置各子视图 alpha 值） */
    fun updateOverlayAlpha(alpha: Float) {
        // Only the title and bottom bar are faded; the SDK widget itself is left unchanged.
        groupLayout?.let { g ->
            LayoutDramaGroupViewBinding.bind(g).apply {
                titleView.alpha = alpha; bottomBar.alpha = alpha
            }
        }
        binding.llRewardContent.alpha = alpha
        binding.llBottomContent.alpha = alpha
        // The coin icon shows only at full opacity; any partial fade, for example 0.5, hides it.
        binding.coinTaskView.setCoinIconVisible(alpha >= 1f)
    }

    override fun onDestroy() {
        binding.root.removeCallbacks(hideControlsRunnable)
        // Progress is saved only while the timer runs, so a stopped timer keeps the elapsed value
        // already stored in the tracker.
        if (binding.coinTaskView.isTimerRunning) {
            coinProgressTracker?.elapsedMs = binding.coinTaskView.getCurrentElapsedMs()
        }
        // Resets the shared task's flags so a later screen does not see it as showing, paused or
        // active.
        luckyTask?.apply { isShowing = false; isPaused = false; retryCount = 0; isTaskActive = false }
        networkMonitor?.let { monitor ->
            (monitor.connectivityManager as ConnectivityManager)
                .unregisterNetworkCallback(monitor.networkCallback as NetworkStateCallback)
            monitor.listener = null
        }
        // The network callback is unregistered before super.onDestroy.
        super.onDestroy()
        Log.e("TimeMemory", "play onDestroy null")
    }

    override fun onPause() {
        super.onPause()
        AudioPlayer.pause()
        // Cleared on pause so the watch gate does not hold this activity while it is in the
        // background; onResume installs it again.
        AppClock.playbackGate = null
        // Sends the time since the previous report with isFinished false.
        reportWatchHistory(false) // the episode left on, with its time since the last report
    }

    override fun onResume() {
        super.onResume()
        AudioPlayer.resume()
        // The gate reports watching only while isPlaybackBlocked is false.
        AppClock.playbackGate = AppClock.WatchGate { !isPlaybackBlocked() }
    }

    fun handleShowTaskDialog(show: Boolean){
        if(SpUtils.getBoolean("video_feed_restricted_user",false))
            return
        Log.e("subscribeTask", "handleShowTaskDialog ${luckyTask?.isTaskActive}")
        // Claims only when the current lucky task is active or the caller forces it with show =
        // true.
        if(luckyTask?.isTaskActive == true || show){

            // The current ad eCPM is sent with the claim, and ShowLuckTaskDialogCallback handles
            // the result.
            val c =AdManager.currentEcpm()
            val req = TaskClaimReq(c, 6)
            viewModel.taskClaim(req)
                .observe(this){ re -> ShowLuckTaskDialogCallback(this)(re) }

        }
    }

    companion object {
        private const val TAG = "DramaPlayActivity"

        /**
         * Both launchers delegate to DramaPlayLauncher, so the intent extras read in onCreate are
         * set there.
         */
        fun launchDramaPlay(context: Context, dramaId: Long, viewIndex: Int) =
            DramaPlayLauncher.launchDramaPlay(context, dramaId, viewIndex)

        fun launchFirstView(context: Context, dramaId: Long) = DramaPlayLauncher.launchFirstView(context, dramaId)

        /** 上报观看历史及观看时长 */
        private fun DramaPlayActivity.addWatchHistory(isFinished: Boolean) {
            // Duration is the gap since the last report, and the timestamp is reset before any
            // request. For example, lastHistoryTime 10000 and now 25000 send 15000, and the next
            // report counts from 25000.
            val now = AppClock.now
            val duration = now - lastHistoryTime
            lastHistoryTime = now
            Log.e("dev", "addWatchHistory $duration")
            // No history request is made before drama info has loaded, but the time has already
            // been consumed.
            dramaInfo?.let { info ->
                viewModel.addHistory(AddHistoryReq(info.id, episodeIndex, groupId, duration, isFinished))
                    .observe(this, ActionObserver(this, 1))
            }
            // Analytics are sent only for a positive gap, so two reports with the same timestamp
            // send nothing here.
            if (duration > 0) {
                AnalyticsReporter.reportPlayEnd(
                    episodeIndex, duration, "recommend", "bytedance",
                    dramaId.toString(), "male", "csj_sdk", "short_drama"
                )
            }
        }

        /** 显示解锁广告 */
        private fun DramaPlayActivity.showUnlockAd(remainingSeconds: Long, fragment: DialogFragment) {
            // Restricted users never see the unlock ad.
            if (SpUtils.getBoolean("video_feed_restricted_user",false))
                return

            // remainingSeconds is passed twice to UnlockAdCallback, and the given dialog goes with
            // it.
            AdManager.showAd(this,
                UnlockAdCallback(this, remainingSeconds, remainingSeconds, fragment),
                "episode_end_unlock", "watching_popup", dramaId.toString())
        }

        /** 处理任务提交结果 */
        private fun DramaPlayActivity.handleTaskSubmitResult(extraBean: TaskRes) {
            // The UNLOCK reason is removed first; the zero-duration branch adds it back and
            // refreshes, so playback resumes only when time was granted.
            releaseUnlockGate()
            val realFreeDuration = extraBean.realFreeDuration
            // The server sends minutes, and the local value is in seconds: 3 becomes 180.
            val freeDuration = realFreeDuration * 60L
            Log.d(TAG, "taskSubmit returned freeDuration: ${realFreeDuration}min (${freeDuration}s)")
            if (freeDuration > 0) {
                // The stored global total grows by each award, so 120 stored plus 180 gives 300;
                // the field keeps only the latest award.
                SpUtils.putLong("global_free_unlock_duration", SpUtils.getLong("global_free_unlock_duration") + freeDuration)
                this.freeUnlockDuration = freeDuration
                AnalyticsReporter.reportRewardGet("episode_end_unlock", 24, false, false, false, "unlock_redpack")
                // The handler reads the dialog from actions when an action fires, not when it is
                // created. That is why the dialog can be filled in after the handler exists.
                val actions = Ref.ObjectRef<DramaUnlockSuccessDialogFragment>()
                // The dialog sends its action: continue_watch (resume), unlock_again (the ad again) or exchange.
                val onConfirm = UnlockDialogActionHandler(this, actions)
                val fm = supportFragmentManager
                // An existing dialog with this tag is reused, so no second copy is shown. The
                // reused one keeps its earlier taskRes and onConfirm.
                val dialog = if (fm.findFragmentByTag("DramaUnlockSuccessDialogFragment") != null) {
                    fm.findFragmentByTag("DramaUnlockSuccessDialogFragment") as DramaUnlockSuccessDialogFragment
                } else {
                    DramaUnlockSuccessDialogFragment().apply {
                        this.taskRes = extraBean
                        this.onConfirm = onConfirm
                        if (!SpUtils.getBoolean("video_feed_restricted_user", false))
                            // For restricted users the dialog is created and linked to actions but
                            // not shown.
                            show(fm, "DramaUnlockSuccessDialogFragment")
                    }
                }
                actions.element = dialog
                Log.d(TAG, "Obtained ${realFreeDuration}min from taskSubmit, resuming playback")
            } else {
                // The boolean that differs from the success report marks the zero-reward case.
                AnalyticsReporter.reportRewardGet("episode_end_unlock", 24, true, false, false, "unlock_redpack")
                Log.d(TAG, "taskSubmit returned 0 duration, playback stays paused")
                playbackGate.addReason(PlaybackGate.Reason.UNLOCK); playbackGate.refresh()
            }
        }

        /** 同步喜欢/收藏按钮 UI 状态 */
        private fun DramaPlayActivity.refreshLikeFavoriteState() {
            // Does nothing until initListener has set groupLayout; with no dramaInfo, both buttons
            // show their unselected state.
            groupLayout?.let { g ->
                val b = LayoutDramaGroupViewBinding.bind(g)
                val info = dramaInfo
                // 喜欢按钮
                b.likeIcon.setImageResource(if (info?.isLike == true) R.mipmap.icon_video_prize_red else R.mipmap.icon_video_prize)
                b.likeCount.text = info?.likeCount.toString()
                // 收藏按钮
                val tv = b.collectLabel; val iv = b.collectIcon
                if (info?.isFavorite == true) { iv.setImageResource(R.mipmap.icon_video_collect); tv.text = "已收藏" }
                else { iv.setImageResource(R.mipmap.icon_video_uncollect); tv.text = "收藏" }
            }
        }

        /** 提交金币任务领取 */
        private fun DramaPlayActivity.submitCoinTask(res: TaskStatusItemBean) {
            Log.i("CoinTask", "Fragment: submitCoinTask — taskId=${res.taskId}")
            // A missing coin value counts as 0 expected coins, and that expected value goes to the
            // success handler.
            val expectedCoins = res.coin ?: 0
            Log.i("CoinTask", "Fragment: submitCoinTask expected=$expectedCoins")
            // The current eCPM is sent with the submission, and success and failure go to separate
            // handlers bound to this activity.
            TaskManager.taskSubmit(taskId = res.taskId, userTaskId = res.userTaskId,
                ecpm = AdManager.currentEcpm(),
                onResult = DramaPlayActivitySubmitCoinTaskSuccess(this, res, expectedCoins),
                onError = DramaPlayActivitySubmitCoinTaskFailure(this))
        }
    }
}
