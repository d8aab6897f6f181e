/*
 * Connects the restricted-user video feed to the coin-task timer, the reward claim and the balance
 * bar. attachController must run first: it keeps the controller, makes this bridge AppClock's
 * watch listener, restarts the timer, wires the coin view and balance bar, and registers dialog
 * lifecycle callbacks. After that the playback callbacks drive the shared state: onWatchStart and
 * onWatchStop flip isWatching, start or pause the coin progress and report watched time. When the
 * coin progress completes, the coin task is submitted and a claim is sent, and LuckyRewardEmitter
 * turns its result into a dialog.
 */
package com.dradenor.drama.restrictedvideo.reward

import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.dradenor.drama.ad.AdManager
import com.dradenor.drama.bean.req.TaskClaimReq
import com.dradenor.drama.databinding.FragmentRestrictedUserVideoBinding
import com.dradenor.drama.dialog.guide.SwipeGuideDialogFragment
import com.dradenor.drama.restrictedvideo.core.VideoPlaybackController
import com.dradenor.drama.restrictedvideo.feed.RestrictedUserVideoFragment
import com.dradenor.drama.task.TaskManager
import com.dradenor.drama.widget.CoinTaskView
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import unnamed.AdInfoUtils
import unnamed.AnalyticsReporter
import unnamed.AppClock
import unnamed.CoinProgressTracker
import unnamed.MiscUtils
import unnamed.OnItemSelectListener
import unnamed.PlaybackGateOwner
import unnamed.RouterManager
import unnamed.TaskRepository

/**
 *【管辖模块列表】
 * 1. 限制用户的激励任务视频的统计
 */
class RestrictedUserVideoRewardBridge(
    val fragment: RestrictedUserVideoFragment,
    val binding: FragmentRestrictedUserVideoBinding,
) : OnItemSelectListener, PlaybackGateOwner {

    /**
     * True only between onWatchStart and the next onWatchStop, and PlaybackGateOwner reads it
     * through isVisibleNow.
     */
    internal var isWatching = false
    private var lastTickMs = 0L
    /**
     * Holds each callbacks object that watchDialogs registers, paired with its manager: one for
     * the child manager, and one for the activity's manager when there is an activity.
     */
    internal val fragmentCallbacks =
        mutableListOf<Pair<FragmentManager, FragmentManager.FragmentLifecycleCallbacks>>()
    /** The dialogs that hold the DIALOG reason. */
    internal val observers = LinkedHashSet<Fragment>()

    // 上次上报时记录的今日观看时长
    internal var watchStartMs = AppClock.todayWatchMs
    //播放记录
    internal var playRecord: CoinProgressTracker? = null

    internal val taskRepository by lazy {
        TaskRepository()
    }

    /** Assigned in attachController, cleared when the feed's view goes. */
    internal var controller: VideoPlaybackController? = null
    /** The video on screen. */
    var currentVideoId: Long = -1L

    // ─── 初始化 ────────────────────────────────────────────────────────────────

    fun attachController(controller: VideoPlaybackController) {
        this.controller = controller
        //更新金币计时器
        AppClock.watchListener = this
        MiscUtils.restartTimer()

        // The main screen fetches the task status only with an earn tab, which this feed's user has not.
        TaskManager.refreshTaskStatus()
        AdInfoUtils.subscribeTask(fragment, TaskFireSubscriber(this))

        // 金币点击 → 导航任务中心
        coinTaskView.setOnCoinClickListener {
            fragment.activity?.let { activity -> RouterManager.navigateMineTaskCenter(activity) }
        }

        // 进度走完 → 提交金币任务，领取激励任务奖励
        coinTaskView.setOnProgressCompletedListener {
            // Runs on every completion, with the coin task submission first and then the claim
            // request and lucky-reward dialog.
            CoinTaskSubmitAction(this)()
            showLuckyRewardDialog()
        }

        // 余额栏
        fragment.viewLifecycleOwner.lifecycleScope.launch { collectRewardBalance() }
        binding.tvCoinBalance.setOnClickListener(RewardBalanceBarClickFirst(this))
        binding.tvRedPacketBalance.setOnClickListener(RewardBalanceBarClickSecond(this))

        binding.overlay.visibility = View.GONE

        // 注册弹窗生命周期观察者
        watchDialogs()
    }

    // ─── 视频播放回调 ─────────────────────────────────────────────────

    override fun onWatchStart(itemId: Int, durationMs: Long) {
        isWatching = true
        // The swipe guide show call is made on every watch start, not only the first one.
        SwipeGuideDialogFragment.show(fragment.childFragmentManager)
        coinTaskView.startProgress()
    }

    override fun onWatchStop(itemId: Long) {
        isWatching = false

        //更新当前播放视频时长(供金币计时器的消费)
        playRecord?.elapsedMs = coinTaskView.getCurrentElapsedMs()
        coinTaskView.pauseProgress()

        // 上报距上次记录以来的观看时长
        val now = AppClock.todayWatchMs
        // Only the time added since the last report is sent. For example, with watchStartMs at
        // 50_000 and todayWatchMs now at 62_000, duration is 12_000 and the baseline moves to
        // 62_000. A zero or negative difference sends nothing, but the baseline still moves.
        val duration = now - watchStartMs
        watchStartMs = now
        if (duration > 0) {
            AnalyticsReporter.reportPlayEnd(
                1,
                duration,
                "custom_feed",
                "backend",
                itemId.toString(),
                "",
                "self_cdn",
                "short_video",
            )
        }
    }

    override fun onPlayProgress(positionMs: Long) {
    }

    override fun onProgressUpdate(progressMs: Long, durationMs: Long) {
    }

    // ─── PlaybackGateOwner ────────────────────────────────────────────────

    override val isVisibleNow: Boolean get() = isWatching

// ─── 弹窗生命周期管理 ──────────────────────

    private fun watchDialogs() {
        fun callbacks(): FragmentManager.FragmentLifecycleCallbacks = RewardWatchDialogCallbacks(this)

        val childFM = fragment.childFragmentManager
        val childFMCb = callbacks()
        // false means not recursive, so only fragments added directly to this manager are reported
        // and not those in their own child managers.
        childFM.registerFragmentLifecycleCallbacks(childFMCb, false)
        fragmentCallbacks.add(childFM to childFMCb)

        val activity = fragment.activity
        // Without an activity, only the child manager is watched.
        if (activity != null) {
            val supportFM = activity.supportFragmentManager
            val supportFMCb = callbacks()
            supportFM.registerFragmentLifecycleCallbacks(supportFMCb, false)
            fragmentCallbacks.add(supportFM to supportFMCb)
        }
    }

// ─── 发放激励任务 ────────────────────────────────────────────────────────────────────

    /**
     * 直接调用 TaskRepository 领取激励任务奖励，并展示幸运奖励弹窗。
     */
    internal fun showLuckyRewardDialog() {
        // With no activity attached, no claim is sent and no dialog is shown.
        val activity = fragment.activity ?: return
        var req = TaskClaimReq(
            ecpm = AdManager.currentEcpm(),
            taskId = 6,
        )
        // The coroutine is tied to the view lifecycle, so a pending claim is cancelled once the
        // fragment's view is destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // On an error the exception is only logged, and the flow then ends without emitting,
            // so no lucky dialog appears.
            taskRepository.taskClaim(req)
                .catch { ex ->
                    Log.d(
                        "RestrictedUserVideoRewardBridge(111111##########)",
                        "No taskClaim Exception $ex"
                    )
                }
                .collect(LuckyRewardEmitter(this@RestrictedUserVideoRewardBridge, activity))
        }
    }

    internal val coinTaskView: CoinTaskView get() = binding.coinTaskView

    companion object
}
