/*
 * Collects the view model's uiState into an EarnUiStateCollector built with argument 2.
 */
package com.dradenor.drama.ui.earn

import unnamed.EarnUiStateCollector

internal suspend fun BaseEarnFragment.collectUiState() {
    getEarnViewModel().uiState.collect(EarnUiStateCollector(this, 2))
}
