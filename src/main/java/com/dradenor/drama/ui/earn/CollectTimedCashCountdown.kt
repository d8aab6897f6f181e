/*
 * Collects the view model's countdownText into an EarnUiStateCollector built with argument 1.
 */
package com.dradenor.drama.ui.earn

import unnamed.EarnUiStateCollector

internal suspend fun BaseEarnFragment.collectTimedCashCountdown() {
    getEarnViewModel().countdownText.collect(EarnUiStateCollector(this, 1))
}
