/*
 * Suspends while collecting task events, passing only claim results to a RewardFailEmitter that
 * holds the activity and the optional onSuccess.
 */
package com.dradenor.drama.task

import androidx.fragment.app.FragmentActivity
import com.dradenor.drama.bean.res.TaskClaimRes
import kotlinx.coroutines.flow.filterIsInstance
import com.dradenor.drama.bean.res.TaskRes

suspend fun collectRewardFailResults(activity: FragmentActivity, onSuccess: ((TaskRes) -> Unit)?) {
    TaskManager.taskEventFlow.filterIsInstance<TaskClaimRes>().collect(RewardFailEmitter(activity, onSuccess))
}
