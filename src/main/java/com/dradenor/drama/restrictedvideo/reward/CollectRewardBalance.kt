/*
 * Feeds each user account flow value to a StateCollector bound to this bridge.
 */
package com.dradenor.drama.restrictedvideo.reward

import com.dradenor.drama.task.TaskManager
import unnamed.StateCollector

internal suspend fun RestrictedUserVideoRewardBridge.collectRewardBalance() {
    TaskManager.userAccountFlow.collect(StateCollector(this, 4))
}
