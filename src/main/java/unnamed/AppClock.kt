package unnamed

import android.util.Log
import com.dradenor.base.utils.SpUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The app's watch-time memory (TaskCheckTimer and SignInTask knew it as TimeMemory): the seconds of playback
 * in all and today, kept in SpUtils across starts. [start] restores them once the user has agreed to privacy.
 */
object AppClock {
    /** Watch seconds in all. */
    @JvmField
    var ticks = 0L

    /** Watch seconds today. */
    @JvmField
    var seconds = 0L

    /** Rewarded ads watched today (a sign-in day's condition counts them). */
    @JvmField
    var todayLookAdCount = 0

    /** The amount the last piggy-bank deposit reported as claimed since the deposit before it. */
    @JvmField
    var piggyBankSinceLast = 0.0

    fun setPiggyBankSinceLast(amount: Double) {
        piggyBankSinceLast = amount
    }

    /** The gate of the player on screen; TaskCheckTimer counts watch seconds while it is active. */
    @JvmField
    var playbackGate: WatchGate? = null

    /** The date the counters belong to; TaskCheckTimer resets them when the calendar day moves on. */
    val dataReportClient = DateCache()

    fun interface WatchGate {
        fun isActive(): Boolean
    }

    class CachedDate(var year: Int, var month: Int, var day: Int)

    class DateCache {
        val calendar: Calendar = Calendar.getInstance()

        /** Year 0 until first set; [resetDate] sets it in place, so a reference held before sees the new date. */
        val currentDate = CachedDate(0, 0, 0)

        fun resetDate() {
            val now = Calendar.getInstance()
            currentDate.apply { year = now.get(Calendar.YEAR); month = now.get(Calendar.MONTH); day = now.get(Calendar.DAY_OF_MONTH) }
        }
    }

    val totalWatchMs: Long
        get() = ticks * 1000

    val todayWatchMs: Long
        get() = seconds * 1000

    /** Today's watch seconds. */
    val todaySec: Long
        get() = seconds

    /** Starts today's counters afresh when the stored watch date is not today. */
    fun refresh() {
        if (SpUtils.getString("today_watch_date_cache_key") != todayDate()) {
            seconds = 0
            todayLookAdCount = 0
            changeDate()
        }
    }

    /** The wall clock now, in ms (the feed's watch-span baseline). */
    val nowMillis: Long
        get() = System.currentTimeMillis()

    /** The feed page now shown (RecommendFragment sets it while it is the current page), else null. */
    @JvmField
    var activeFragment: androidx.fragment.app.Fragment? = null

    fun todayDate(): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

    /** Restores the counters; today's only when they were written today. */
    fun start() {
        ticks = SpUtils.getLong("total_watch_time") / 1000
        seconds = if (SpUtils.getString("today_watch_date_cache_key") == todayDate()) {
            SpUtils.getLong("today_watch_time_key") / 1000
        } else 0L
    }

    /***
     * 将累计观看时长与今日观看时长写入 SP
     * Stores both counters in milliseconds, read from AppClock at the moment of each write.
     */
    fun writeWatchTime(){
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

    /**
     * 将今日日期写入 SP
     * Overwrites any earlier value stored under today_watch_date_cache_key.
     */
    fun  changeDate(){
        SpUtils.putString("today_watch_date_cache_key",  AppClock.todayDate())
    }

    /** A rewarded ad was watched to its reward: one more ad counted for today. */
    fun notifyReward() {
        todayLookAdCount++
    }

    /** The restricted feed's reward bridge while it counts watch time (set when it attaches its controller). */
    @JvmField
    var watchListener: OnItemSelectListener? = null

    /** The watch clock, in ms of today's playback: the drama player's history spans are its deltas. */
    val now: Long
        get() = todayWatchMs

    /** The player screen now open (the drama player and the restricted player set it on create). */
    @JvmField
    var activity: android.app.Activity? = null
}
