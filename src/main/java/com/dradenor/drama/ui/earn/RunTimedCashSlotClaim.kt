/*
 * Submits a coin claim for a slot with the ad type, ecpm and multiple, then shows the success
 * dialog with the coins received; a null result ends the call without a dialog.
 */
package com.dradenor.drama.ui.earn

import com.dradenor.drama.bean.res.TaskTimeSlotItemBean

/** BaseEarnFragment.submitTimedCashSlotClaim 的协程体：提交领取后展示结果 */
internal suspend fun BaseEarnFragment.runTimedCashSlotClaim(
    submitTaskId: Long,
    slot: TaskTimeSlotItemBean,
    resolvedPosition: Int,
    adType: Int,
    ecpm: Double,
    multiple: Double,
) {
    val received = getEarnViewModel().submitTimedCoinTask(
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
    // The slot is re-read at the claimed position after the submit; a position of -1 or one past
    // the list's end falls back to the submitted slot.
    val currentSlot = getTimeSlotItems().getOrNull(resolvedPosition) ?: slot
    showTimedCashCoinSuccessDialog(
        item = currentSlot,
        goldCoin = received.coin,
        multiplier = multiple,
        nextActionText = null,
    )
}
