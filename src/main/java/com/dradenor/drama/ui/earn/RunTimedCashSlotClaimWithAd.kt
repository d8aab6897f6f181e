/*
 * Waits up to three seconds for the next ad to load, closes the loading dialog and submits the
 * coin claim. Only if that claim returns non-null does it request a chained claim for the
 * following slot, passing the ad wait result. It then shows the success dialog with the text that
 * request returns.
 */
package com.dradenor.drama.ui.earn

import com.dradenor.drama.ad.AdManager
import com.dradenor.drama.ad.dialog.AdRewardBarrierDialog
import com.dradenor.drama.bean.res.TaskTimeSlotItemBean
import unnamed.EarnTextFormatter

/** BaseEarnFragment.submitTimedCashSlotClaim 的协程体：等待广告后提交领取，并请求下一时段 */
internal suspend fun BaseEarnFragment.runTimedCashSlotClaimWithAd(
    submitTaskId: Long,
    slot: TaskTimeSlotItemBean,
    resolvedPosition: Int,
    adType: Int,
    ecpm: Double,
    multiple: Double,
    followingPendingClaimSlot: TaskTimeSlotItemBean?,
    loading: AdRewardBarrierDialog,
) {
    val resolvedEcpm = AdManager.awaitNextAdLoaded(timeoutMillis = 3000L)
    // Any error from dismissing is caught, so the claim is still submitted.
    runCatching { loading.dismissAllowingStateLoss() }

    val vm = getEarnViewModel()
    val received = vm.submitTimedCoinTask(
        taskId = submitTaskId,
        slotIdx = slot.index.toLong(),
        claimedSlot = slot,
        claimedListPosition = resolvedPosition,
        canAutoClaim = false,
        currentCoNum = adType,
        roundNum = 0,
        taskCashNum = ecpm,
        cashMultiple = multiple,
    ) ?: return

    // A non-null following slot is required here; a null value throws NullPointerException after
    // the first claim has already gone through.
    val nextTask = followingPendingClaimSlot!!
    val nextTaskId = EarnTextFormatter.resolveSubmitTaskId(nextTask, getTimedTaskId())
    val formattedNextCoin = getEarnViewModel().execChainClaimRequest(nextTaskId, nextTask.index, resolvedEcpm)

    val currentSlot = getTimeSlotItems().getOrNull(resolvedPosition) ?: slot
    showTimedCashCoinSuccessDialog(
        item = currentSlot,
        goldCoin = received.coin,
        multiplier = multiple,
        nextActionText = formattedNextCoin,
    )
}
