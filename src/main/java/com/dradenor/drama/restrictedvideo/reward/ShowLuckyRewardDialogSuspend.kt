/*
 * Claims a task through the bridge's repository and hands each emitted result to a
 * LuckyRewardEmitter. Errors are logged and end the flow without being rethrown.
 */
package com.dradenor.drama.restrictedvideo.reward

import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.dradenor.drama.bean.req.TaskClaimReq
import kotlinx.coroutines.flow.catch

internal suspend fun RestrictedUserVideoRewardBridge.showLuckyRewardDialog(
    req: TaskClaimReq,
    activity: FragmentActivity
) {
    taskRepository
        .taskClaim(req)
        .catch { e ->
            Log.e("RestrictedUserVideoRewardBridge", "taskClaim error: ${e.message}")
        }
        .collect(LuckyRewardEmitter(this, activity))
}
