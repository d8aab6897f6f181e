/*
 * Plays one feed video full screen and layers reward tasks over it. onCreate reads the URL and id
 * from the launch intent, builds a RestrictedVideoPlayerUnit on the video view, and wires in a
 * lucky-reward task and a coin progress tracker, both delivered through AdInfoUtils.subscribeTask,
 * plus like and favorite toggles backed by DramaViewModel. When the coin view's progress
 * completes, the coin task is submitted and its progress restarts. A coin click claims the lucky
 * task, then chains a reward dialog, a popup ad and a success dialog that can loop back to
 * claiming again. onCreate may finish before playerUnit is assigned, so the lifecycle methods
 * check isInitialized before touching the player.
 */
package com.dradenor.drama.restrictedvideo.play

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.gyf.immersionbar.ImmersionBar
import com.dradenor.base.base.BaseActivity
import com.dradenor.base.bus.core.EventBusCore
import com.dradenor.base.bus.store.ApplicationScopeViewModelProvider
import com.dradenor.drama.ad.AdManager
import com.dradenor.drama.bean.req.TaskClaimReq
import com.dradenor.drama.bean.res.DramaInfoRes
import com.dradenor.drama.bean.res.TaskRes
import com.dradenor.drama.databinding.ActivityRestrictedUserVideoPlayBinding
import com.dradenor.drama.dialog.incentive.LuckyRewardDialogFragment
import com.dradenor.drama.event.DramaActionType
import com.dradenor.drama.task.observeAutoExchangeResult
import com.dradenor.drama.task.observeRewardFailResult
import com.dradenor.drama.task.showPopupAd
import com.dradenor.drama.task.TaskManager
import com.dradenor.drama.ui.play.PlaybackGate
import androidx.fragment.app.DialogFragment
import com.dradenor.drama.ui.earn.withdraw.dialog.WithdrawCoinBottomSheetFragment
import unnamed.WithdrawSheetLauncher
import com.dradenor.drama.ui.home.DramaViewModel
import com.yangui.qiflfkklucky.R
import com.talratra.guang.adcore.core.YGSdk
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.AdInfoUtils
import unnamed.ApiEnvironment
import unnamed.AppClock
import unnamed.AudioPlayer
import unnamed.CoinProgressTracker
import unnamed.DramaActionEvent
import unnamed.LuckyTask
import unnamed.MiscUtils
import unnamed.PlaybackGateOwner
import unnamed.RefreshHandler
import unnamed.RestrictedVideoPlayerUnit
import unnamed.StateCollector
import unnamed.AnalyticsReporter
import unnamed.LuckyRewardDialogHelper
import unnamed.setThrottledClickListener

/**
 * Reports playback state to PlaybackGateOwner callers, and hands the video to rewardDialogGate,
 * whose callback plays or pauses it.
 */
class RestrictedUserVideoPlayActivity : BaseActivity(), PlaybackGateOwner {

    companion object {
        private const val TAG = "RestrictedUserVideoPlayActivity"

        /** Opens the player on one feed video. */
        @JvmStatic
        fun launch(context: Context, videoUrl: String, dramaId: Long) {
            // The extra keys here must match the ones onCreate reads back, or the activity
            // finishes at once because the URL comes back blank.
            val intent = Intent(context, RestrictedUserVideoPlayActivity::class.java)
                .putExtra("video_url", videoUrl)
                .putExtra("video_id", dramaId)
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK;
            // otherwise Android throws.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Stays 0 when the extra is missing; it is passed to the player, to fetchDramaInfo and, as a
     * string, to the popup ad.
     */
    @JvmField var videoId: Long = 0L
    lateinit var binding: ActivityRestrictedUserVideoPlayBinding
    lateinit var playerUnit: RestrictedVideoPlayerUnit
    /**
     * Reading a lateinit property before it is assigned throws, so this is only exposed through
     * AppClock in onResume after the isInitialized check.
     */
    override fun isPlayerPlaying(): Boolean = playerUnit.isPlaying()

    /**
     * Null until fetchDramaInfo responds; until then the like and favorite taps and both refresh
     * helpers return without doing anything.
     */
    @JvmField var dramaInfo: DramaInfoRes? = null

    /** 幸运红包任务 */
    @JvmField var luckTask: LuckyTask? = null

    /** 进度金币任务 */
    @JvmField var coinTask: CoinProgressTracker? = null

    private val vm: DramaViewModel by viewModels()
    private var videoUrl: String = ""

    /**
     * Ignores calls made before the player exists; after playing or pausing, it shows the play
     * icon only if the player ended up not playing.
     */
    private val rewardDialogGate = PlaybackGate(TAG) { playing ->
        if (!::playerUnit.isInitialized) return@PlaybackGate
        if (playing) {
            playerUnit.play()
        } else {
            playerUnit.pause()
        }
        binding.ivPlay.isVisible = !playerUnit.isPlaying()
    }

    /**
     * Passed to the player unit as its progress ticker.
     */
    private val progressTicker = RefreshHandler(this, 2)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).apply {
            statusBarDarkFont(false)
            init()
        }
        binding = ActivityRestrictedUserVideoPlayBinding.inflate(layoutInflater)
        setContentView(binding.root)

        videoUrl = intent.getStringExtra("video_url") ?: ""
        videoId = intent.getLongExtra("video_id", 0L)
        // Finishing here leaves playerUnit unassigned, which is why onPause, onResume and
        // onDestroy guard on isInitialized.
        if (videoUrl.isBlank()) {
            finish()
            return
        }

        playerUnit = RestrictedVideoPlayerUnit(binding.videoView, progressTicker)

        binding.btnBack.setThrottledClickListener {
            finish()
        }

        // 支持暂停/播放切换
        binding.videoView.setOnClickListener {
            // togglePause reports the new state, so the play icon appears exactly when the video
            // is now paused.
            playerUnit.togglePause { isPlaying -> binding.ivPlay.isVisible = !isPlaying }
        }

        // The timer restarted here is a shared one; onDestroy cancels it and clears the reference.
        AppClock.activity = this
        MiscUtils.restartTimer()

        // The filter accepts any DialogFragment shown on this activity's fragment manager, not
        // just the lucky-reward dialogs.
        rewardDialogGate.registerFragmentObserver(supportFragmentManager) { _, fragment -> fragment is DialogFragment }

        // 观察金币进度
        Log.d("CoinTask", "ShortVideo: observeCoinProgress setup")
        // collect does not return while the flow is active, so each collector runs in its own
        // coroutine; lifecycleScope cancels both when the activity is destroyed.
        lifecycleScope.launch {
            observeCoinProgress()
        }
        lifecycleScope.launch { TaskManager.userAccountFlow.collect(StateCollector(this@RestrictedUserVideoPlayActivity, 3)) }

        // 订阅奖励任务
        AdInfoUtils.subscribeTask(this) { dramaTask ->
            val msg = "==" + dramaTask.getTask().taskId
            if (ApiEnvironment.defaultConfig.isDebug) Log.e("subscribeTask", msg)
            when (dramaTask) {
                is LuckyTask -> {
                    val canShowMsg = "== LuckyTask   canShow ${dramaTask.canStart()}"
                    if (ApiEnvironment.defaultConfig.isDebug) Log.e("subscribeTask", canShowMsg)
                    // canStart is only logged, so show runs whatever it returns, and each new
                    // LuckyTask replaces the previous one in luckTask.
                    dramaTask.show()
                    luckTask = dramaTask
                    val params = JSONObject().apply {
                        put("task_type", "today_play")
                    }
                    Log.d("DataReport", "dradenor_reward_task_notify: $params")
                    YGSdk.track("dradenor_reward_task_notify", params)
                }
                is CoinProgressTracker -> {
                    if (ApiEnvironment.defaultConfig.isDebug) Log.e("subscribeTask", "== CoinTask }")
                    // Only the first tracker delivered is adopted; later deliveries leave the view
                    // untouched, so its progress is not restarted twice.
                    if (coinTask == null) {
                        coinTask = dramaTask
                        // 同步进度视图
                        val coinView = binding.coinTaskView
                        val coinRecord = dramaTask.getTask()
                        coinView.updateCoinText(coinRecord.coin.toString(), false)
                        // A running timer is left alone, so re-delivery cannot reset progress that
                        // is already counting.
                        if (coinView.isTimerRunning) {
                            Log.d("CoinTask", "ShortVideo: syncProgressView skipped — timer already running")
                        } else {
                            Log.d("CoinTask", "ShortVideo: syncProgressView — elapsed=${dramaTask.elapsedMs}ms")
                            coinRecord.circleDuration?.let { coinView.setProgressDuration(it) }
                            val elapsed = dramaTask.elapsedMs
                            // Resumes from the value cached in onDestroy; for example, elapsedMs
                            // of 12000 starts the timer at 12000 ms, while 0 starts a fresh cycle.
                            if (elapsed > 0L) {
                                coinView.binding.progressTimer.startAt(elapsed)
                            } else {
                                coinView.startProgress()
                            }
                        }
                        binding.coinTaskView.visibility = View.VISIBLE
                        val params = JSONObject().apply {
                            put("task_type", "today_task")
                        }
                        Log.d("DataReport", "dradenor_reward_task_notify: $params")
                        YGSdk.track("dradenor_reward_task_notify", params)
                    }
                }
            }
        }

        // 自动兑换结果观察
        observeAutoExchangeResult()

        // 奖励失败结果观察
        observeRewardFailResult {}

        // 金币/红包奖励区域点击
        binding.clRewardCoin.setThrottledClickListener {
            // The coin area passes 0 and the red-packet area passes 1 to the same launcher, each
            // time with a new sheet instance.
            WithdrawSheetLauncher.show(supportFragmentManager, 0, WithdrawCoinBottomSheetFragment())
        }
        binding.clRewardRedpacket.setThrottledClickListener {
            WithdrawSheetLauncher.show(supportFragmentManager, 1, WithdrawCoinBottomSheetFragment())
        }

        // 金币点击 → 触发幸运红包任务
        binding.coinTaskView.setOnCoinClickListener {
            handleShowLuckTaskDialog()
        }

        // 金币进度完成 → submitCoinTask
        binding.coinTaskView.setOnProgressCompletedListener {
            // A completion that fires before any tracker has been adopted is ignored.
            val tracker = coinTask ?: return@setOnProgressCompletedListener
            val coinRecord = tracker.getTask()

            Log.i("CoinTask", "ShortVideo: submitCoinTask — taskId=${coinRecord.taskId}")

            // A null coin value is captured as 0, and that before-value is handed to
            // showRewardFeedback together with the coin text after submission.
            val coinBefore = coinRecord.coin ?: 0

            // Once the server answers, progress restarts and is immediately matched to the player,
            // resuming if the video plays and pausing otherwise, so the coin timer does not run
            // over a paused video.
            TaskManager.taskSubmit(
                coinRecord.taskId,
                coinRecord.userTaskId,
                ecpm = AdManager.currentEcpm(),
                onResult = {
                    val addedCoin = coinRecord.coin.toString()
                    binding.coinTaskView.showRewardFeedback(addedCoin, coinBefore)

                    binding.coinTaskView.startProgress()
                    if (playerUnit.isPlaying()) {
                        binding.coinTaskView.resumeProgress()
                    } else {
                        binding.coinTaskView.pauseProgress()
                    }
                }
            )
        }

        // Loading comes before the click handlers that read dramaInfo, and playback starts only at
        // the end of onCreate, after every listener is wired.
        playerUnit.load(videoId, videoUrl)

        // 信息面板
        binding.layoutInfoView.ivPrizeBadge.visibility = View.GONE
        binding.layoutInfoView.ivCollectBadge.visibility = View.GONE

        // 点赞
        binding.layoutInfoView.llPrizeContent.setThrottledClickListener {
            // Taps before the drama info arrives do nothing; the local flag and count change only
            // when the request's LiveData emits.
            val info = dramaInfo ?: return@setThrottledClickListener
            if (info.isLike) {
                // On success the count drops by one, and a LIKE event with false is posted on the
                // application-scoped bus, keyed by the event class name, with no delay.
                vm.cancelLikeDrama(info.id).observe(this) {
                    info.isLike = false
                    info.likeCount--
                    refreshLikeView()
                    ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                        .postEvent(DramaActionEvent::class.java.name, DramaActionEvent(info.id, DramaActionType.LIKE, false), 0L)
                }
            } else {
                // The mirror of the cancel branch: the count rises by one and a LIKE event with
                // true is posted.
                vm.likeDrama(info.id).observe(this) {
                    info.isLike = true
                    info.likeCount++
                    refreshLikeView()
                    ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                        .postEvent(DramaActionEvent::class.java.name, DramaActionEvent(info.id, DramaActionType.LIKE, true), 0L)
                }
            }
        }

        // 收藏
        binding.layoutInfoView.llCollectContent.setThrottledClickListener {
            // Same flow as likes, but there is no count; only the flag, the icon and the label
            // change.
            val info = dramaInfo ?: return@setThrottledClickListener
            if (info.isFavorite) {
                vm.cancelFavoriteDrama(info.id).observe(this) {
                    info.isFavorite = false
                    refreshFavoriteView()
                    ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                        .postEvent(DramaActionEvent::class.java.name, DramaActionEvent(info.id, DramaActionType.FAVORITE, false), 0L)
                }
            } else {
                vm.favoriteDrama(info.id).observe(this) {
                    info.isFavorite = true
                    refreshFavoriteView()
                    ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                        .postEvent(DramaActionEvent::class.java.name, DramaActionEvent(info.id, DramaActionType.FAVORITE, true), 0L)
                }
            }
        }

        // The response fills the title and the expanded description, then redraws both action
        // views from the new dramaInfo.
        vm.fetchDramaInfo(videoId, "short_video").observe(this) {
            this.dramaInfo = it
            binding.layoutInfoView.tvTitle.text = it.shortplay.title
            binding.layoutInfoView.tvDesc.setContent(it.shortplay.desc)
            binding.layoutInfoView.tvDesc.isExpanded = true
            refreshLikeView()
            refreshFavoriteView()
        }
        playerUnit.play()
    }

    /**
     * Claims the lucky task using the current ecpm and opens the reward dialog with the claim
     * response; the request is sent whether or not canStart is true.
     */
    private fun handleShowLuckTaskDialog() {
        Log.e("subscribeTask", "handleShowTaskDialog ${luckTask?.canStart()}")
        luckTask?.canStart()
        // The 6L here and the 6L passed to getRewardFailTask below refer to the same task; keep them
        // equal.
        val req = TaskClaimReq(AdManager.currentEcpm(), 6L)
        vm.taskClaim(req).observe(this) { res ->
            Log.e("subscribeTask", "LuckyRewardDialogFragment show ")
            // Resets the lucky task's flags to the same idle state onDestroy uses, as soon as the
            // claim response arrives.
            luckTask?.let {
                it.isTaskActive = false
                it.isPaused = false
                it.retryCount = 0
                it.isShowing = false
            }
            // Declared before assignment so the dismiss callback can refer to the dialog built in
            // the same expression.
            var luckDialog: LuckyRewardDialogFragment? = null
            // res!! throws if the claim response emits null.
            luckDialog = LuckyRewardDialogFragment.newInstance(res!!, onClickListener = { claim ->
                val action = if (claim) "claim" else "abandon"
                when (action) {
                    "claim" -> {
                        // Claiming passes three callbacks: one that asks
                        // TaskManager.getRewardFailTask with the ecpm it receives, one that
                        // dismisses the lucky dialog, and one that reports the reward and opens
                        // the success dialog; abandoning does nothing.
                        showPopupAd(
                            "episode_end_unlock",
                            res.taskId,
                            res.userTaskId,
                            "watching_popup",
                            videoId.toString(),
                            null,
                            { ecpm -> TaskManager.getRewardFailTask(6L, res.userTaskId, null, ecpm) },
                            { luckDialog?.dismiss() },
                            { taskRes, _ ->
                                AnalyticsReporter.reportRewardGet("lucky_reward", 28, false, false, false, null)
                                showLuckSuccessDialog(taskRes)
                            },
                            false,
                            false,
                            false,
                            null
                        )
                    }
                    "abandon" -> {}
                }
            }).also { it.show(supportFragmentManager, "LuckyRewardDialogFragment") }
        }
    }

    private fun showLuckSuccessDialog(taskRes: TaskRes) {
        // close and continue_watch both resume playback, unlock_again restarts the claim flow, and
        // any other action string is ignored.
        LuckyRewardDialogHelper.showLuckyRewardDialog(supportFragmentManager, taskRes, null) { action ->
            when(action){
                "close" ->   dismissLuckyDialogAndRefreshPlay()
                "continue_watch" -> {
                    Log.d(TAG, "User chose to continue watching")
                    dismissLuckyDialogAndRefreshPlay()
                }
                "unlock_again" -> {
                    handleShowLuckTaskDialog()

                }
            }

        }
    }

    private fun dismissLuckyDialogAndRefreshPlay() {
        // The gate recomputes the play state first, so the icon shown afterwards matches the
        // player.
        rewardDialogGate.refresh()
        binding.ivPlay.isVisible = !playerUnit.isPlaying()
    }

    override fun onDestroy() {
        // The gate is released even when the player was never built.
        rewardDialogGate.release()
        if (::playerUnit.isInitialized) {
            // 缓存进度数据
            if (binding.coinTaskView.isTimerRunning) {
                // The elapsed time is saved only while the timer runs, so the tracker branch in
                // onCreate can resume from it if this tracker is delivered again.
                coinTask?.elapsedMs = binding.coinTaskView.getCurrentElapsedMs()
            }
            luckTask?.let {
                it.isTaskActive = false
                it.isPaused = false
                it.retryCount = 0
                it.isShowing = false
            }
            playerUnit.release()
        }
        val msg = "stop timer " + MiscUtils.countDownTimer
        if (ApiEnvironment.defaultConfig.isDebug) {
            Log.e("##########ad#######", msg)
            println("##########ad#######: $msg")
        }
        // Cancels and clears the shared timer that onCreate restarted.
        MiscUtils.countDownTimer?.cancel()
        MiscUtils.countDownTimer = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        if (::playerUnit.isInitialized) {
            // The position is saved only if the video was actually playing; the player is then
            // marked inactive.
            playerUnit.isForeground = false
            val videoView = playerUnit.videoView
            if (videoView.isPlaying) {
                playerUnit.savedPosition = videoView.currentPosition
                videoView.pause()
            }
            playerUnit.setPlayerActive(false)
        }
        // The watch gate is cleared while the activity is in the background and reinstalled in
        // onResume.
        AppClock.playbackGate = null
        AudioPlayer.pause()
    }

    override fun onResume() {
        super.onResume()
        AudioPlayer.resume()
        if (::playerUnit.isInitialized) {
            // Playback resumes and the icon is hidden unconditionally on every resume, including
            // the first one right after onCreate has already called play.
            playerUnit.play()
            binding.ivPlay.isVisible = false
            AppClock.playbackGate = AppClock.WatchGate { isPlayerPlaying() }
        }
    }

    /**
     * Never completes on its own; the emitted account value is ignored, and each emission only
     * resumes a coin timer that is already running.
     */
    private suspend fun observeCoinProgress() {
        TaskManager.userAccountFlow
            .collect { _ ->
                // 当用户进度更新时，重新同步金币任务进度
                if (binding.coinTaskView.isTimerRunning) {
                    binding.coinTaskView.resumeProgress()
                }
            }
    }

    /**
     * Chooses the red icon for a liked drama and shows the stored likeCount, which the like
     * handlers adjust by one.
     */
    private fun refreshLikeView() {
        val info = dramaInfo ?: return
        if (info.isLike) {
            binding.layoutInfoView.ivLike.setImageResource(R.mipmap.icon_video_prize_red)
        } else {
            binding.layoutInfoView.ivLike.setImageResource(R.mipmap.icon_video_prize)
        }
        binding.layoutInfoView.tvLikeCount.text = "${info.likeCount}"
    }

    /**
     * Switches the icon and the label between the favorited and unfavorited states.
     */
    private fun refreshFavoriteView() {
        val info = dramaInfo ?: return
        if (info.isFavorite) {
            binding.layoutInfoView.ivCollect.setImageResource(R.mipmap.icon_video_collect)
            binding.layoutInfoView.tvCollect.text = "已收藏"
        } else {
            binding.layoutInfoView.ivCollect.setImageResource(R.mipmap.icon_video_uncollect)
            binding.layoutInfoView.tvCollect.text = "收藏"
        }
    }
}
