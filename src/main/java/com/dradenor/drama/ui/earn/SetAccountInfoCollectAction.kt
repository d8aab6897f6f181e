/*
 * Collects TaskManager's user account flow into an EarnUiStateCollector bound to the fragment,
 * suspending until the flow ends or is cancelled.
 */
package com.dradenor.drama.ui.earn

import com.dradenor.drama.task.TaskManager
import unnamed.EarnUiStateCollector

internal class SetAccountInfoCollectAction(
    private val fragment: BaseEarnFragment,
) {
    suspend fun invoke() {
        TaskManager.userAccountFlow.collect(EarnUiStateCollector(fragment, 3))
    }
}
