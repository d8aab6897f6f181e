package com.dradenor.drama.task

import com.dradenor.base.utils.SpUtils
import unnamed.AppClock

/**
 * 将今日日期写入 SP
 */
private class TimeMemoryChangeDate{

    /**
     * Overwrites any earlier value stored under today_watch_date_cache_key.
     */
    suspend fun  changeDate(){
        SpUtils.putString("today_watch_date_cache_key",  AppClock.todayDate())
    }
}
