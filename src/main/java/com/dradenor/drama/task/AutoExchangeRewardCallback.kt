/*
 * Logs a reward and notifies AppClock; it is passed as the auto-exchange popup's onClosed.
 */
package com.dradenor.drama.task

import android.util.Log
import unnamed.AppClock

object AutoExchangeRewardCallback : () -> Unit {
    override fun invoke() {
        Log.d("AdManager", "real onReward")
        AppClock.notifyReward()
    }
}
