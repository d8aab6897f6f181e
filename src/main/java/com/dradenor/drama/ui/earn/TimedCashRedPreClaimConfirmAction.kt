/*
 * Hands a timed cash slot item and the red packet reward dialog to the fragment's pre-claim
 * confirm handler; the dialog supplier runs on each invocation, not at construction.
 */
package com.dradenor.drama.ui.earn

import com.dradenor.drama.bean.res.TaskTimeSlotItemBean
import com.dradenor.drama.ui.earn.dialog.EarnRedPacketRewardDialogFragment

internal class TimedCashRedPreClaimConfirmAction(
    private val fragment: BaseEarnFragment,
    private val item: TaskTimeSlotItemBean,
    private val dialog: () -> EarnRedPacketRewardDialogFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.onTimedCashPreClaimConfirmed(
            item = item,
            dialog = dialog(),
        )
    }
}
