package com.dradenor.drama.ui.earn

import com.dradenor.drama.bean.res.TaskTimeSlotItemBean
import unnamed.rewardAmount

internal suspend fun BaseEarnFragment.claimTimedCashSlotAndShow(
    submitTaskId: Long,
    slot: TaskTimeSlotItemBean,
    resolvedPosition: Int,
    adType: Int,
    ecpm: Double,
    multiple: Double,
) {
    // A null result ends here, so no success dialog appears for a failed claim.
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
    // Takes the item now at this position in timeSlotItems, falling back to the passed slot when
    // the position is out of range.
    val currentSlot = timeSlotItems.getOrNull(resolvedPosition) ?: slot
    showTimedCashRedSuccessDialog(
        slot = currentSlot,
        rewardAmount = claimResult.rewardAmount(),
        multiplier = multiple,
        chainClaimResult = null,
    )
}
