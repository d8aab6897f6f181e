/*
 * Requests an advance sign-in for a reward type from the task store and routes the outcome to the
 * given callbacks.
 */
package com.dradenor.drama.task

import com.dradenor.drama.bean.res.AdvanceSigninBean
import kotlinx.coroutines.flow.catch

internal suspend fun advanceSignin(rewardType: Int, onError: ((Throwable) -> Unit)?, onSuccess: (AdvanceSigninBean) -> Unit) {
    TaskManager.taskStore.advanceSignin(rewardType)
        .catch { e -> advanceSigninErrorHandler(e, onError) }
        .collect(AdvanceSigninCollector(onSuccess))
}
