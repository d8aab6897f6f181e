/*
 * Tests RestrictedVideoPlayerUnit on a VideoView with Robolectric's shadow, together with
 * VideoPlaybackController. A recording OnItemSelectListener turns watch start and stop callbacks
 * into strings in events, so tests can assert their exact order. unit builds a VideoView, binds it
 * to the shared controller and loads a video by id. Prepare, completion and error are then fired
 * through the shadow's stored listeners. Further tests bind one item through
 * RestrictedUserVideoAdapter, hold playback with the controller's gate reasons, and check which
 * completion moves the pager.
 */
package com.dradenor.drama.restrictedvideo

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.widget.VideoView
import com.dradenor.drama.bean.res.DramaInfoRes
import com.dradenor.drama.restrictedvideo.feed.RestrictedUserVideoAdapter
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
    /**
     * JUnit makes a new instance for each test, so events and the controller start empty every
     * time.
     */
    private val events = mutableListOf<String>()
    private val listener = object : OnItemSelectListener {
        override fun onWatchStart(itemId: Int, durationMs: Long) { events += "start $itemId" }
        override fun onWatchStop(itemId: Long) { events += "stop $itemId" }
    }
    /**
     * Every unit a test builds shares this one controller, which lets the controller tell the
     * current unit from the others.
     */
    private val controller = VideoPlaybackController(listener)

    private fun unit(id: Long): Pair<RestrictedVideoPlayerUnit, ShadowVideoView> {
        val view = VideoView(RuntimeEnvironment.getApplication())
        val unit = RestrictedVideoPlayerUnit(view, controller)
        // load only binds the id and URL. Nothing plays until both play() and preparation have
        // happened.
        unit.load(id, "http://127.0.0.1:9/video/$id.mp4")
        return unit to shadowOf(view)
    }

    @Test
    fun playWaitsForPrepareThenStartsAndReportsTheWatch() {
        val (unit, shadow) = unit(2001)
        unit.play()
        // play() before preparation only records the request to play, so isPlaying is still false.
        assertFalse(unit.isPlaying())

        // Preparation completes the pending play: the shadow reaches START and exactly one watch
        // start is reported.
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
        // This sets the position the pause has to keep.
        unit.videoView.seekTo(4200)

        unit.pause()
        // Resetting to 0 while paused proves that play() restores the stored 4200 ms and does not
        // keep the view's own position.
        unit.videoView.seekTo(0)
        unit.play()

        assertEquals(4200, unit.videoView.currentPosition)
        // The pause reports a stop and the resume a new start, giving start, stop, start.
        assertEquals(listOf("start 2002", "stop 2002", "start 2002"), events)
    }

    @Test
    fun feedPageLoadsItsVideoAndReportsTheItemsLikeState() {
        val adapter = RestrictedUserVideoAdapter(controller)
        val clicks = mutableListOf<Pair<Long, Boolean>>()
        // Records each id and like flag the adapter reports through onFollowClick.
        adapter.onFollowClick = { id, liked -> clicks += id to liked }
        // The item is already liked, so the click is expected to report true, the item's isLike.
        adapter.submitList(listOf(DramaInfoRes(id = 2006, isLike = true, shortplay = DramaInfoRes.Shortplay("http://127.0.0.1:9/v/2006.mp4"))))
        val pager = RecyclerView(RuntimeEnvironment.getApplication())
        pager.layoutManager = LinearLayoutManager(pager.context)
        pager.adapter = adapter
        // Exact 1080×1920 specs give the RecyclerView a size, so layout binds position 0 and a
        // holder exists for it.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        pager.layout(0, 0, 1080, 1920)
        val holder = pager.findViewHolderForAdapterPosition(0) as RestrictedUserVideoAdapter.ViewHolder

        holder.binding.llLike.performClick()

        // Binding handed the item's shortplay.videoUrl to the page's VideoView.
        assertEquals("http://127.0.0.1:9/v/2006.mp4", shadowOf(holder.binding.videoView).videoURIString)
        assertEquals(listOf(2006L to true), clicks)
    }

    @Test
    fun gatePausesUntilTheLastReasonGoes() {
        val (unit, shadow) = unit(2003)
        shadow.onPreparedListener.onPrepared(null)
        // currentUnit tells the gate which unit it pauses and resumes.
        controller.currentUnit = unit
        unit.play()

        controller.reportClient.block(Reason.DIALOG)
        controller.reportClient.block(Reason.LIFECYCLE)
        controller.reportClient.unblock(Reason.LIFECYCLE)
        // Two reasons were held and one released. DIALOG still blocks, so the unit stays paused.
        assertFalse(unit.isPlaying())

        controller.reportClient.unblock(Reason.DIALOG)
        // Clearing the last remaining reason resumes playback.
        assertTrue(unit.isPlaying())
    }

    @Test
    fun onlyTheCurrentVideoCompletingMovesThePagerOnAndAnErrorDoesNot() {
        var moves = 0
        // Each call of onPageListenForAd counts as one pager move.
        controller.onPageListenForAd = { moves++ }
        // Only 2004 is current. 2005 is another page's unit on the same controller.
        controller.currentVideoId = 2004
        val (current, shadow) = unit(2004)
        val (other, otherShadow) = unit(2005)
        shadow.onPreparedListener.onPrepared(null)
        current.play()

        // The completion of a non-current unit must not move the pager.
        otherShadow.onCompletionListener.onCompletion(null)
        // An error on the current unit stops playback but must not move the pager either.
        shadow.onErrorListener.onError(null, 1, 0)
        // Runs any posted move before counting, so a zero here is not just a move still waiting to
        // run.
        ShadowLooper.idleMainLooper()
        assertEquals(0, moves)
        assertFalse(current.isPlaying())

        shadow.onCompletionListener.onCompletion(null)
        ShadowLooper.idleMainLooper()
        // Only the current unit's completion produces a move, exactly one after idling.
        assertEquals(1, moves)
    }
}
