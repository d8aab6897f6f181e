package com.dradenor.drama.task

import androidx.fragment.app.FragmentActivity
import com.dradenor.drama.ad.AdManager
import com.dradenor.drama.ad.dialog.AdRewardBarrierDialog
import com.dradenor.drama.bean.req.TaskClaimReq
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
    private val claimRequest: TaskClaimReq,
    private val onSubmitted: ((Any?, TaskClaimReq) -> Unit)?,
    private val onProgress: ((Double) -> Unit)?,
    private val onAdClosed: (() -> Unit)?,
    private val onAdShownCallback: (() -> Unit)?,
) : AdRewardListener {

    /**
     * With showAdBarrier, a full-screen barrier is shown and submission runs in AdManager.scope
     * rather than the activity's scope. Without it, onSkip runs and the task is submitted right
     * away.
     */
    override fun onRewardAdResult(rewardECPM: Double, cashECPM: Double, rewardCycle: Int) {
        if (showAdBarrier) {
            // 显示黑色全屏遮挡视图
            val blockingDialogFragment =
                AdRewardBarrierDialog.show(activity.supportFragmentManager)
            AdManager.scope.launch {
                watchAdAndSubmitTask5(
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
            TaskManager.taskSubmit(amount, sessionId, count, rewardECPM, rewardCycle, extra = null, cashECPM = cashECPM,
                onSubmit = watchAdAndSubmitTaskSubmit(isAutoSubmit, claimRequest, onSubmitted))
            // Only the branch without a barrier marks the one-time normal ad task as finished
            // here.
            TaskManager.setFinishOneTimeNormalAdTask(true)
        }
    }

    /**
     * All optional callbacks are skipped when null. The percentage is passed on unchanged.
     */
    override fun onAdProgress(percentage: Double) {
        onProgress?.invoke(percentage)
    }

    override fun onAdClose() {
        onAdClosed?.invoke()
    }

    override fun onAdShow() {
        onAdShownCallback?.invoke()
    }
}
