package com.dradenor.drama.restrictedvideo.reward

import com.dradenor.drama.task.TaskManager
import unnamed.BalanceStateCollector

/**
 * Suspends until the account flow completes or the calling coroutine is cancelled.
 */
internal suspend fun RestrictedUserVideoRewardBridge.collectRewardBalance() {
    TaskManager.userAccountFlow.flow.collect(BalanceStateCollector(this, 4))
}
