/*
 * Confirming an option ignores the option and its position and always runs the fragment's daily
 * sign.
 */
package com.dradenor.drama.ui.earn.withdraw.dialog

import com.dradenor.drama.bean.res.WithdrawOptionBean

internal class OptionConfirmHandler(
    private val fragment: BaseWithdrawBottomSheetFragment,
) : (WithdrawOptionBean, Int) -> Unit {
    override fun invoke(bean: WithdrawOptionBean, position: Int) {
        fragment.performDailySign()
    }
}
