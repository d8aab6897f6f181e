package com.dradenor.drama.task

import android.util.Log
import com.dradenor.base.utils.SpUtils
import unnamed.ApiEnvironment
import unnamed.AppClock

/***
 * 将累计观看时长与今日观看时长写入 SP
 */
private class TimeMemoryWriteWatchTime {

    /**
     * Stores both counters in milliseconds, read from AppClock at the moment of each write.
     */
    suspend fun writeWatchTime(){
        SpUtils.putLong("total_watch_time",  AppClock.totalWatchMs)
        SpUtils.putLong("today_watch_time_key",  AppClock.todayWatchMs)
        // Only logging depends on logEnabled. Both SP writes always happen.
        if (ApiEnvironment.defaultConfig.logEnabled) {
            val msg = "writeWatchTime ${Thread.currentThread()}): total ${AppClock.totalWatchMs}, today ${AppClock.todayWatchMs}"
            if (ApiEnvironment.defaultConfig.logEnabled) {
                Log.e("##########ad#######", msg)
                println("##########ad#######: $msg")
            }
        }
    }
}
