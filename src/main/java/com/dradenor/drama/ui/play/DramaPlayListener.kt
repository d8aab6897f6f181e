package com.dradenor.drama.ui.play

import android.util.Log
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener
import unnamed.AppClock

/**
 * The drama player's SDK play events: the episode on screen, watch history on each change, the
 * coin progress running only while a video plays, and the free watch time counted down while it
 * plays; once it is used up the server is asked again (which shows the unlock dialog at zero).
 */
class DramaPlayListener(private val activity: DramaPlayActivity) : IDJXDramaListener() {

    override fun onDJXPageChange(position: Int, map: Map<String, Any>?) {
        activity.reportWatchHistory(false)
        activity.episodeIndex = (map?.get("index") as? Int) ?: (position + 1)
    }

    override fun onDJXVideoPlay(map: Map<String, Any>?) {
        activity.isPlaying = true
        activity.isPlaybackPaused = false
        activity.startTimeStPlate = AppClock.nowMillis
        activity.binding.coinTaskView.resumeProgress()
        if (activity.freeUnlockDuration <= 0) activity.fetchFreeUnlockDurationFromApi()
    }

    override fun onDJXVideoPause(map: Map<String, Any>?) {
        activity.isPlaying = false
        activity.isPlaybackPaused = true
        activity.binding.coinTaskView.pauseProgress()
        // AppClock.nowMillis is in milliseconds; the free duration is in seconds.
        val watchedSeconds = (AppClock.nowMillis - activity.startTimeStPlate) / 1000
        val hadFreeTime = activity.freeUnlockDuration > 0
        activity.freeUnlockDuration -= watchedSeconds
        Log.d("DramaPlayActivity", "watched ${watchedSeconds}s, free left ${activity.freeUnlockDuration}s")
        // Asked again only when this play used the time up; a pause without free time (the unlock ad) asks nothing.
        if (hadFreeTime && activity.freeUnlockDuration <= 0) activity.fetchFreeUnlockDurationFromApi()
    }
}
