package com.dradenor.drama.task

import androidx.fragment.app.FragmentActivity

suspend fun collectAutoExchangeResults(activity: FragmentActivity) {
    // Returns only when the flow completes or this coroutine is cancelled.
    TaskManager.rewardEventFlow.collect(ExchangeResultEmitter(activity))
}
