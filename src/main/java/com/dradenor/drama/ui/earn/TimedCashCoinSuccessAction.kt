/*
 * Callback that passes its stored next action to the fragment's timed cash success primary click
 * handler.
 */
package com.dradenor.drama.ui.earn

import unnamed.NextAction

internal class TimedCashCoinSuccessAction(
    private val fragment: BaseEarnFragment,
    private val nextAction: NextAction,
) : () -> Unit {
    override fun invoke() {
        fragment.onTimedCashSuccessPrimaryClick(nextAction)
    }
}
