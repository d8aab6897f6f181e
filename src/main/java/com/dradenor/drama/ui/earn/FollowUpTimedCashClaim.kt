/*
 * Claims a timed cash slot, then immediately requests a chained claim for the next pending slot.
 * Both results go into one success dialog: the first claim supplies the amount, and the chained
 * request supplies the next-action text. If the first submission returns null, no chained request
 * is made and nothing is shown.
 */
package com.dradenor.drama.ui.earn

import com.dradenor.drama.bean.res.TaskTimeSlotItemBean
import unnamed.CommonUtils
import unnamed.EarnTextFormatter

internal suspend fun BaseEarnFragment.followUpTimedCashClaim(
    submitTaskId: Long,
    slot: TaskTimeSlotItemBean,
    resolvedPosition: Int,
    adType: Int,
    ecpm: Double,
    multiple: Double,
    followingPendingClaimSlot: TaskTimeSlotItemBean,
    nextEcpm: Double,
) {
    val claimResult = getEarnViewModel().submitTimedCashTask(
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
    val currentSlot = getTimeSlotItems().getOrNull(resolvedPosition) ?: slot
    // The chained claim's task id is derived from the following slot together with the fragment's
    // timed task id.
    val chainTaskId = EarnTextFormatter.slotTaskId(
        followingPendingClaimSlot,
        getTimedTaskId(),
    )
    // This runs only after the first claim succeeded. It uses the following slot's index as
    // userTaskId and the value obtained from the ad wait.
    val chainResult = getEarnViewModel().execChainClaimRequest(
        taskId = chainTaskId,
        userTaskId = followingPendingClaimSlot.index,
        taskCashNum = nextEcpm,
    )
    // The amount comes from the first claim alone, while chainResult becomes the dialog's
    // next-action text.
    showTimedCashRedSuccessDialog(
        item = currentSlot,
        amount = CommonUtils.getRewardAmount(claimResult),
        multiplier = multiple,
        nextActionText = chainResult,
    )
}
