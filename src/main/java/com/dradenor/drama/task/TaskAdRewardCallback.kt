/*
 * Turns the reward ad's outcome into a task submission. When the reward is granted and
 * showAdBarrier is set, a full-screen barrier dialog is shown and awaitAdAndSubmitTask runs on
 * AdManager's scope with that dialog and the claim settings. Without the barrier, onSkip runs,
 * TaskManager.taskSubmit is called with a TaskSubmitCallback and the one-time normal ad task flag
 * is set. The other listener events only forward to their optional lambdas.
 */
package com.dradenor.drama.task

import androidx.fragment.app.FragmentActivity
import com.dradenor.drama.ad.AdManager
import com.dradenor.drama.ad.dialog.AdRewardBarrierDialog
import com.dradenor.drama.bean.req.TaskClaimReq
import com.dradenor.drama.bean.res.TaskClaimRes
import com.dradenor.drama.bean.res.TaskRes
import kotlinx.coroutines.launch
import unnamed.AdRewardListener

/**
 *【管辖模块列表】
 * 1. 进度走完的统一接口处理
 */
class TaskAdRewardCallback(
    private val showAdBarrier: Boolean,
    private val activity: FragmentActivity,
    private val onSkip: (() -> Unit)?,
    private val amount: Long,
    private val sessionId: Long?,
    private val count: Int?,
    private val isAutoSubmit: Boolean,
    private val claimRequest: TaskClaimReq?,
    private val onSubmitted: ((TaskRes, TaskClaimRes?) -> Unit)?,
    private val onProgress: ((Double) -> Unit)?,
    private val onAdClosed: (() -> Unit)?,
    private val onAdShownCallback: (() -> Unit)?,
) : AdRewardListener {

    override fun onRewardGranted(rewardECPM: Double, cashECPM: Double, rewardCycle: Int) {
        if (showAdBarrier) {
            // 显示黑色全屏遮挡视图
            val blockingDialogFragment =
                AdRewardBarrierDialog.show(activity.supportFragmentManager)
            // This branch does not set the one-time normal ad task flag here.
            AdManager.scope.launch {
                awaitAdAndSubmitTask(
                    rewardECPM,
                    cashECPM,
                    rewardCycle,
                    blockingDialogFragment,
                    onSkip,
                    amount,
                    sessionId,
                    count,
                    isAutoSubmit,
                    claimRequest,
                    onSubmitted
                )
            }
        }
        else {
            // 无遮挡直接提交
            onSkip?.invoke()
            // The ad already loaded next, if any, gives the eCPM a following claim uses.
            TaskManager.taskSubmit(amount, sessionId, count, rewardECPM, rewardCycle, multiple = cashECPM,
                onResult = TaskSubmitCallback(isAutoSubmit, claimRequest, AdManager.currentEcpm(), onSubmitted))
            // Set straight after the taskSubmit call, not from its onResult.
            TaskManager.setFinishOneTimeNormalAdTask(true)
        }
    }

    /**
     * All optional callbacks are skipped when null. The ad closed without its reward: the caller gets
     * the ad's eCPM (for the reward-fail compensation).
     */
    override fun onRewardFailed(ecpm: Double) {
        onProgress?.invoke(ecpm)
    }

    override fun onShowFailed() {
        // A failed show is passed on as onAdClosed.
        onAdClosed?.invoke()
    }

    override fun onAdShow() {
        onAdShownCallback?.invoke()
    }
}
