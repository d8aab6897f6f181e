/*
 * Logs a reward and notifies AppClock; it is passed as the reward-fail popup's onClosed.
 */
package com.dradenor.drama.task

import android.util.Log
import unnamed.AppClock

object RewardFailRewardCallback : () -> Unit {
    override fun invoke() {
        Log.d("AdManager", "real onReward")
        AppClock.notifyReward()
    }
}
