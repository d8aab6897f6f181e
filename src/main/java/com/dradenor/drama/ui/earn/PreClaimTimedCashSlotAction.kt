/*
 * Click callback that pre-claims a timed slot without an ad. It finds the slot and its list
 * position and resolves the task id to submit. It then launches a lifecycle-scoped coroutine that
 * submits a coin or cash claim and shows a toast on success.
 */
package com.dradenor.drama.ui.earn

import androidx.lifecycle.lifecycleScope
import com.dradenor.base.toast.showCustomToast
import com.dradenor.drama.bean.res.TaskTimeSlotItemBean
import kotlinx.coroutines.launch
import unnamed.EarnTextFormatter
import unnamed.TimeSlotMatcher

/** BaseEarnFragment.showTimedCashRedPreClaimDialog 的回调：提交预领取 */
internal class PreClaimTimedCashSlotAction(
    private val fragment: BaseEarnFragment,
    private val item: TaskTimeSlotItemBean,
) : () -> Unit {
    override fun invoke() = with(fragment) {
        // If the item matches no slot, the callback returns and submits nothing.
        val indexed = findSlotWithIndex(item) ?: return@with
        val (slot, index) = indexed
        val submitTaskId = EarnTextFormatter.resolveSubmitTaskId(slot, getTimedTaskId())
        // A negative index starts a search of the current list; if nothing matches, indexOfFirst
        // yields -1, which is passed on as the position.
        val resolvedPosition = if (index >= 0) index else getTimeSlotItems().indexOfFirst { TimeSlotMatcher.isSameSlot(it, slot) }
        // Coin slots go to submitTimedCoinTask and all other slots to submitTimedCashTask; both
        // branches pass canAutoClaim true and zeros for the ad type, round, amount and multiple.
        if (EarnTextFormatter.isCoinSlot(slot)) {
            lifecycleScope.launch {
                val ok = getEarnViewModel().submitTimedCoinTask(
                    taskId = submitTaskId,
                    slotIdx = slot.index.toLong(),
                    claimedSlot = slot,
                    claimedListPosition = resolvedPosition,
                    canAutoClaim = true,
                    currentCoNum = 0,
                    roundNum = 0,
                    taskCashNum = 0.0,
                    cashMultiple = 0.0,
                )
                // A null result counts as failure and shows no toast.
                if (ok != null) {
                    showCustomToast("领取成功")
                }
            }
        } else {
            lifecycleScope.launch {
                val ok = getEarnViewModel().submitTimedCashTask(
                    taskId = submitTaskId,
                    slotIdx = slot.index.toLong(),
                    claimedSlot = slot,
                    claimedListPosition = resolvedPosition,
                    canAutoClaim = true,
                    currentCoNum = 0,
                    roundNum = 0,
                    taskCashNum = 0.0,
                    cashMultiple = 0.0,
                )
                if (ok != null) {
                    showCustomToast("领取成功")
                }
            }
        }
    }
}
