/*
 * Feeds each update of the task manager's user-account flow into a StateCollector bound to the
 * activity, suspending the caller for as long as the collection runs.
 */
package com.dradenor.drama.ui.play

import com.dradenor.drama.task.TaskManager
import unnamed.StateCollector

/**
 * 金币进度收集器
 */
internal class CoinProgressCollector(private val activity: DramaPlayActivity) {
    suspend operator fun invoke() {
        // 收集不会正常结束
        TaskManager.userAccountFlow.collect(StateCollector(activity, 0))
    }
}
