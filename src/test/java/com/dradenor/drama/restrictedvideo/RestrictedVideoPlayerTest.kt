package com.dradenor.drama.restrictedvideo

import android.widget.VideoView
import org.robolectric.RuntimeEnvironment
import com.dradenor.drama.restrictedvideo.core.RestrictedUserVideoPlayGate.Reason
import com.dradenor.drama.restrictedvideo.core.VideoPlaybackController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowVideoView
import unnamed.OnItemSelectListener
import unnamed.RestrictedVideoPlayerUnit

/** The feed's player unit on Android's VideoView, and the controller's gate over it. */
@RunWith(RobolectricTestRunner::class)
class RestrictedVideoPlayerTest {
    private val events = mutableListOf<String>()
    private val listener = object : OnItemSelectListener {
        override fun onWatchStart(itemId: Int, durationMs: Long) { events += "start $itemId" }
        override fun onWatchStop(itemId: Long) { events += "stop $itemId" }
    }
    private val controller = VideoPlaybackController(listener)

    private fun unit(id: Long): Pair<RestrictedVideoPlayerUnit, ShadowVideoView> {
        val view = VideoView(RuntimeEnvironment.getApplication())
        val unit = RestrictedVideoPlayerUnit(view, controller)
        unit.load(id, "http://127.0.0.1:9/video/$id.mp4")
        return unit to shadowOf(view)
    }

    @Test
    fun playWaitsForPrepareThenStartsAndReportsTheWatch() {
        val (unit, shadow) = unit(2001)
        unit.play()
        assertFalse(unit.isPlaying())

        shadow.onPreparedListener.onPrepared(null)

        assertEquals(ShadowVideoView.START, shadow.currentVideoState)
        assertTrue(unit.isPlaying())
        assertEquals(listOf("start 2001"), events)
    }

    @Test
    fun pauseKeepsThePositionAndPlayResumesThere() {
        val (unit, shadow) = unit(2002)
        shadow.onPreparedListener.onPrepared(null)
        unit.play()
        unit.videoView.seekTo(4200)

        unit.pause()
        unit.videoView.seekTo(0)
        unit.play()

        assertEquals(4200, unit.videoView.currentPosition)
        assertEquals(listOf("start 2002", "stop 2002", "start 2002"), events)
    }

    @Test
    fun gatePausesUntilTheLastReasonGoes() {
        val (unit, shadow) = unit(2003)
        shadow.onPreparedListener.onPrepared(null)
        controller.currentUnit = unit
        unit.play()

        controller.reportClient.block(Reason.DIALOG)
        controller.reportClient.block(Reason.LIFECYCLE)
        controller.reportClient.unblock(Reason.LIFECYCLE)
        assertFalse(unit.isPlaying())

        controller.reportClient.unblock(Reason.DIALOG)
        assertTrue(unit.isPlaying())
    }

    @Test
    fun onlyTheCurrentVideoCompletingMovesThePagerOnAndAnErrorDoesNot() {
        var moves = 0
        controller.onPageListenForAd = { moves++ }
        controller.currentVideoId = 2004
        val (current, shadow) = unit(2004)
        val (other, otherShadow) = unit(2005)
        shadow.onPreparedListener.onPrepared(null)
        current.play()

        otherShadow.onCompletionListener.onCompletion(null)
        shadow.onErrorListener.onError(null, 1, 0)
        ShadowLooper.idleMainLooper()
        assertEquals(0, moves)
        assertFalse(current.isPlaying())

        shadow.onCompletionListener.onCompletion(null)
        ShadowLooper.idleMainLooper()
        assertEquals(1, moves)
    }
}
