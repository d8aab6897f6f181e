/*
 * Suspends while collecting reward events, passing only coin-to-cash exchange results to an
 * ExchangeResultEmitter bound to the activity.
 */
package com.dradenor.drama.task

import androidx.fragment.app.FragmentActivity
import com.dradenor.drama.bean.res.ExchangeCoinToCashBean
import kotlinx.coroutines.flow.filterIsInstance

suspend fun collectAutoExchangeResults(activity: FragmentActivity) {
    TaskManager.rewardEventFlow.filterIsInstance<ExchangeCoinToCashBean>().collect(ExchangeResultEmitter(activity))
}
