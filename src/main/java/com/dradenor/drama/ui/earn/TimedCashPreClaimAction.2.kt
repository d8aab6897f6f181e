package com.dradenor.drama.ui.earn

import com.dradenor.drama.ad.AdManager
import com.dradenor.drama.bean.res.TaskTimeSlotItemBean
import com.dradenor.drama.ui.earn.dialog.EarnRedPacketRewardDialogFragment
import unnamed.EarnTextFormatter

/** Loads pre-claim confirmation and shows the timed cash preview dialog. */
internal class TimedCashPreClaimAction(
    private val fragment: BaseEarnFragment,
    private val submitTaskId: Long,
    private val item: TaskTimeSlotItemBean,
) {
    suspend fun invoke() {
        // A null pre-claim result ends here with no dialog. The current eCPM goes as the unlock
        // price.
        val preRes = fragment.getEarnViewModel().preClaimTask(
            taskId = submitTaskId,
            taskIndex = item.index,
            unlockPrice = AdManager.currentEcpm(),
        ) ?: return
        // The fragment may detach while suspended, and childFragmentManager would then throw.
        if (!fragment.isAdded) return
        val preClaimItem = item
        val buttonText = preRes.buttonText
        // lateinit because the confirm action reads the dialog through a lambda at click time,
        // after this assignment.
        lateinit var dialog: EarnRedPacketRewardDialogFragment
        dialog = EarnRedPacketRewardDialogFragment.showWithdrawRewardDialog(
            fm = fragment.childFragmentManager,
            rewardAmountText = EarnTextFormatter.formatRewardAmount(preClaimItem),
            onConfirmClick = TimedCashRedPreClaimConfirmAction(
                fragment = fragment,
                item = preClaimItem,
                dialog = { dialog },
            ),
            onCancelClick = TimedCashRedPreClaimCancelAction(
                fragment = fragment,
                item = preClaimItem,
            ),
            extraMultiplier = preClaimItem.extraMultiplier,
            buttonText = buttonText,
        )
    }
}
