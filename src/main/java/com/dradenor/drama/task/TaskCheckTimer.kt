/*
 * A countdown timer whose ticks drive periodic background work. While the playback gate is active,
 * it counts seconds in AppClock, checks for a calendar-day change every 60 counted seconds and
 * saves watch time every 10. On every tick it then posts each startable registered task to the
 * handler, and it re-caches both ad managers about once an hour. Finishing does nothing.
 */
package com.dradenor.drama.task

import android.os.CountDownTimer
import android.util.Log
import com.dradenor.drama.ad.AdManager
import unnamed.ApiEnvironment
import unnamed.FailAdManager
import unnamed.ResumeCheckTask
import unnamed.TaskRegistry
import unnamed.AppClock
import java.util.Calendar
import java.util.Date

internal class TaskCheckTimer(
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
        with(AppClock) {
            // Counting only happens when a gate exists and reports active; a null gate skips the
            // whole block.
            if (playbackGate?.isActive() == true) {
                ticks++
                seconds++
                if (seconds.toInt() % 60 == 0) {
                    val cached = dataReportClient.currentDate
                    // A zero year in the cached date is treated as not yet set, so the date is
                    // reset before the comparison.
                    if (cached.year == 0) {
                        dataReportClient.resetDate()
                    }
                    dataReportClient.calendar.time = Date()
                    val cal = dataReportClient.calendar
                    // A difference in any of day, month or year means the day has rolled over, so
                    // the daily counters start again from zero.
                    if (cal.get(Calendar.DAY_OF_MONTH) != cached.day || cal.get(Calendar.MONTH) != cached.month || cal.get(Calendar.YEAR) != cached.year) {
                        dataReportClient.resetDate()
                        seconds = 0
                        todayLookAdCount = 0
                        writeWatchTime()
                        changeDate()
                        if (ApiEnvironment.defaultConfig.isDebug) {
                            val date = dataReportClient.currentDate
                            "changeDate: ${"%d-%02d-%02d".format(date.year, date.month, date.day)}".also {
                                if (ApiEnvironment.defaultConfig.isDebug) {
                                    Log.e("##########ad#######", it)
                                    println("##########ad#######: $it")
                                }
                            }
                        }
                        // Leaving the with block skips the 10-second save on this tick, since
                        // writeWatchTime already ran above; the task and ad checks below still
                        // run.
                        return@with
                    }
                }
                if (seconds.toInt() % 10 == 0) {
                    writeWatchTime()
                }
            }
        }

        TaskRegistry.taskSnapshot.apply {

            "checkTask--${size}".also {
                if (ApiEnvironment.defaultConfig.isDebug) {
                    Log.e("##########ad#######", it)
                    println("##########ad#######: $it")

                }

            }
            forEach {
                if (it.canStart()) {
                    TaskRegistry.handler.post(ResumeCheckTask(it, 0))
                }
            }
        }
        // 3600000 ms is one hour. The cache is not refreshed while the last load is marked failed.
        // The start time is stamped before the call so that the next tick does not trigger it
        // again.
        if (System.currentTimeMillis() - AdManager.cacheStartTime > 3600000L && !AdManager.loadFailed) {
            if (ApiEnvironment.defaultConfig.isDebug) Log.d("AdManager", "满足条件, 重新缓存广告")
            AdManager.cacheStartTime = System.currentTimeMillis()
            AdManager.cacheAd()
        }

        if (System.currentTimeMillis() - FailAdManager.lastCacheTime > 3600000L && !FailAdManager.pendingFlag) {
            FailAdManager.lastCacheTime = System.currentTimeMillis()
            FailAdManager.cacheAd()
        }
    }


    override fun onFinish() {

    }
}
