/*
 * Callback that reports a successful daily sign to the fragment, passing the signable cell's day
 * offset and the sign dialog's view object.
 */
package com.dradenor.drama.ui.earn

import com.dradenor.drama.ui.earn.model.EarnSevenDaySignCellVo
import com.dradenor.drama.ui.earn.model.EarnSevenDaySignDialogVo

internal class PerformDirectDailySignAction(
    private val fragment: BaseEarnFragment,
    private val signable: EarnSevenDaySignCellVo,
    private val dialogVo: EarnSevenDaySignDialogVo,
) : () -> Unit {
    override fun invoke() {
        fragment.onDailySignSuccess(signable.dayOffset, dialogVo)
    }
}
