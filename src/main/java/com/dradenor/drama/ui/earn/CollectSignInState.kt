/*
 * Collects TaskManager.signInFlow into an EarnUiStateCollector built with this fragment and 0,
 * suspending while collection runs.
 */
package com.dradenor.drama.ui.earn

import com.dradenor.drama.task.TaskManager

import unnamed.EarnUiStateCollector

internal suspend fun BaseEarnFragment.collectSignInState() {
    TaskManager.signInFlow.collect(EarnUiStateCollector(this, 0))
}
