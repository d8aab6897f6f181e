/*
 * Adapts an option click into a function value by passing the option and its position unchanged to
 * onOptionClicked.
 */
package com.dradenor.drama.ui.earn.withdraw.dialog

import com.dradenor.drama.bean.res.WithdrawOptionBean

internal class OptionClickHandler(
    private val fragment: BaseWithdrawBottomSheetFragment,
) : (WithdrawOptionBean, Int) -> Unit {
    override fun invoke(option: WithdrawOptionBean, position: Int) {
        fragment.onOptionClicked(option, position)
    }
}
