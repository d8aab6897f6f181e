package com.dradenor.drama.ui.play

import android.util.Log
import com.dradenor.base.utils.SpUtils
import com.dradenor.drama.bean.res.TaskRes
import com.dradenor.drama.task.TaskManager

/**
 * Result of exchanging red-packet balance for unlock minutes: the granted time reaches the player as a
 * task submit's does (DramaPlayActivity.handleTaskSubmitResult): the returned account becomes the
 * current one, the minutes are added to the global free time, set as
 * the player's free time, and playback released.
 */
internal class UnlockExchangeResultHandler(private val activity: DramaPlayActivity) : (TaskRes?) -> Unit {
    override fun invoke(result: TaskRes?) {
        Log.d("DramaPlayActivity", "exchangeRedpacketForUnlock: $result")
        result?.userRewardAccount?.let { TaskManager.userAccountState.value = it }
        // The server value is in minutes and is stored in seconds.
        val freeDuration = (result?.realFreeDuration ?: 0) * 60L
        if (freeDuration <= 0) return
        SpUtils.putLong("global_free_unlock_duration", SpUtils.getLong("global_free_unlock_duration") + freeDuration)
        activity.freeUnlockDuration = freeDuration
        activity.releaseUnlockGate()
    }
}
