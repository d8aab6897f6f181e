/*
 * Click callback that hands its stored next action to the fragment's
 * onTimedCashSuccessPrimaryClick.
 */
package com.dradenor.drama.ui.earn

import unnamed.NextAction

/** BaseEarnFragment.showTimedCashRedSuccessDialog 的回调 */
internal class ShowTimedCashRedSuccessAction(
    private val fragment: BaseEarnFragment,
    private val nextAction: NextAction,
) : () -> Unit {
    override fun invoke() = fragment.onTimedCashSuccessPrimaryClick(nextAction)
}
