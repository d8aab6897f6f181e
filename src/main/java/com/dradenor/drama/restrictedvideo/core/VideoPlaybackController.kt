package com.dradenor.drama.restrictedvideo.core

import android.os.Handler
import android.os.Looper
import unnamed.OnItemSelectListener
import unnamed.RestrictedVideoPlayerUnit

/**
 * The feed's current player unit and the gate over it. The units report to this controller, which
 * hands watch start/stop on to [listener] (the reward bridge) and moves on when a video completes.
 */
class VideoPlaybackController(private val listener: OnItemSelectListener) : OnItemSelectListener {
    /** Moves the pager to the next video. */
    var onPageListenForAd: () -> Unit = {}
    var currentUnit: RestrictedVideoPlayerUnit? = null
    var currentVideoId: Long = -1L
    val handler = Handler(Looper.getMainLooper())

    /** Pauses the current unit while any reason holds, plays it again when none is left. */
    val reportClient = RestrictedUserVideoPlayGate { canPlay ->
        val unit = currentUnit
        if (unit != null) {
            if (canPlay) unit.play() else unit.pause()
        }
    }

    override fun onWatchStart(itemId: Int, durationMs: Long) = listener.onWatchStart(itemId, durationMs)

    override fun onWatchStop(itemId: Long) = listener.onWatchStop(itemId)

    override fun onVideoCompleted(videoId: Long) {
        if (videoId == currentVideoId) handler.post { onPageListenForAd() }
    }
}
