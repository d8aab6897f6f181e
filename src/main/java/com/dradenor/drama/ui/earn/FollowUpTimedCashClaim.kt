package com.dradenor.drama.ui.earn

import com.dradenor.drama.bean.res.TaskTimeSlotItemBean
import unnamed.EarnTextFormatter
import unnamed.rewardAmount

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
    // If this first claim returns null, the chain claim below is never sent.
    val claimResult = getEarnViewModel().submitTimedCashTask(
        timedTaskId = submitTaskId,
        cycleId = slot.index,
        slot = slot,
        position = resolvedPosition,
        isChainClaim = false,
        adType = adType,
        adECPM = ecpm,
        multiplier = multiple,
    ) ?: return
    val currentSlot = timeSlotItems.getOrNull(resolvedPosition) ?: slot
    val chainTaskId = EarnTextFormatter.buildChainTaskId(
        followingPendingClaimSlot,
        getTimedTaskId(),
    )
    // The chain claim targets the following pending slot with the next ad's eCPM; its result
    // shares one dialog with the first claim's reward.
    val chainResult = getEarnViewModel().execChainClaimRequest(
        chainTaskId = chainTaskId,
        cycleId = followingPendingClaimSlot.index,
        ecpm = nextEcpm,
    )
    showTimedCashRedSuccessDialog(
        slot = currentSlot,
        rewardAmount = claimResult.rewardAmount(),
        multiplier = multiple,
        chainClaimResult = chainResult,
    )
}
