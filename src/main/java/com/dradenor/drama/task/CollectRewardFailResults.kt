package com.dradenor.drama.task

import androidx.fragment.app.FragmentActivity
import com.dradenor.drama.bean.res.TaskRes

suspend fun collectRewardFailResults(activity: FragmentActivity, onSuccess: ((TaskRes) -> Unit)?) {
    // Returns only when the flow completes or this coroutine is cancelled.
    TaskManager.taskEventFlow.collect(RewardFailEmitter(activity, onSuccess))
}
