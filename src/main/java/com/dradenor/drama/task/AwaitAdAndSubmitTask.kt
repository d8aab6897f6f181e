/*
 * Finishes a rewarded-ad step by waiting briefly for the next ad, closing the loading dialog and
 * firing the reward hook. It then submits the task with that next ad's eCPM as the price, and
 * hands the result to TaskSubmitCallback, which may go on to claim.
 */
package com.dradenor.drama.task

import com.dradenor.drama.ad.AdManager
import com.dradenor.drama.ad.dialog.AdRewardBarrierDialog
import com.dradenor.drama.bean.req.TaskClaimReq
import com.dradenor.drama.bean.res.TaskClaimRes
import com.dradenor.drama.bean.res.TaskRes

suspend fun awaitAdAndSubmitTask(
    ecpm: Double,
    multiple: Double,
    adType: Int,
    loading: AdRewardBarrierDialog,
    onAdReward: (() -> Unit)?,
    submitTaskId: Long,
    submitUserTaskId: Long?,
    submitRound: Int?,
    submitThenClaim: Boolean,
    claimReq: TaskClaimReq?,
    onTaskSuccess: ((TaskRes, TaskClaimRes?) -> Unit)?,
) {
    // Waits at most 3000 ms. A null or non-positive value here later makes TaskSubmitCallback skip
    // the claim.
    val nextEcpm = AdManager.awaitNextAdLoaded(timeoutMillis = 3000L)
    try {
        loading.dismissAllowingStateLoss()
    } catch (e: Throwable) {
        // failures to dismiss are ignored
    }
    onAdReward?.invoke()
    TaskManager.taskSubmit(
        taskId = submitTaskId,
        userTaskId = submitUserTaskId,
        round = submitRound,
        ecpm = ecpm,
        adType = adType,
        multiple = multiple,
        price = nextEcpm,
        onResult = TaskSubmitCallback(submitThenClaim, claimReq, nextEcpm, onTaskSuccess)
    )
    TaskManager.setFinishOneTimeNormalAdTask(true)
}
