/*
 * Submits one timed cash slot claim and shows the success dialog. No follow-up action is offered,
 * and nothing is shown when the submission yields null.
 */
package com.dradenor.drama.ui.earn

import com.dradenor.drama.bean.res.TaskTimeSlotItemBean
import unnamed.CommonUtils

internal suspend fun BaseEarnFragment.claimTimedCashSlotAndShow(
    submitTaskId: Long,
    slot: TaskTimeSlotItemBean,
    resolvedPosition: Int,
    adType: Int,
    ecpm: Double,
    multiple: Double,
) {
    // Auto-claim is off and the round is 0. A null result ends the function silently, with no
    // dialog.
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
    // The row is re-read at resolvedPosition so the dialog reflects the list after the submit. If
    // the position is out of range, the passed slot is used instead.
    val currentSlot = getTimeSlotItems().getOrNull(resolvedPosition) ?: slot
    showTimedCashRedSuccessDialog(
        item = currentSlot,
        amount = CommonUtils.getRewardAmount(claimResult),
        multiplier = multiple,
        nextActionText = null,
    )
}
