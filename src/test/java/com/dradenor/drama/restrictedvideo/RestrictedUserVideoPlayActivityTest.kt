/*
 * Launches RestrictedUserVideoPlayActivity with a video_url and a video_id of 2001 and checks
 * three behaviours. Taps on the video view toggle pause and resume, with the play icon shown while
 * paused. A blank URL finishes the activity during setup. A coin submission through TaskManager
 * reaches the balance bar.
 */
package com.dradenor.drama.restrictedvideo

import android.content.Intent
import com.dradenor.drama.restrictedvideo.play.RestrictedUserVideoPlayActivity
import com.dradenor.drama.task.TaskManager
import com.dradenor.novel.waitFor
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import rxhttp.wrapper.param.RxHttp
import server.StandInBackend

/** The single-video player a history row opens. */
@RunWith(RobolectricTestRunner::class)
class RestrictedUserVideoPlayActivityTest {
    @get:Rule
    val backend = StandInBackend()

    private fun open(url: String) = Robolectric.buildActivity(RestrictedUserVideoPlayActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), RestrictedUserVideoPlayActivity::class.java)
            .putExtra("video_url", url).putExtra("video_id", 2001L)).setup().get()

    @Test
    fun tapPausesAndResumesTheVideo() {
        // The URL is built on RxHttp.baseUrl, the same root these tests' requests use.
        val activity = open("${RxHttp.baseUrl}/video/2001.mp4")
        // Preparation is fired by hand through the shadow, and after it the unit is expected to be
        // playing.
        shadowOf(activity.binding.videoView).onPreparedListener.onPrepared(null)
        assertTrue(activity.playerUnit.isPlaying())

        activity.binding.videoView.performClick()
        // Runs any UI update the pause posted before ivPlay is checked.
        ShadowLooper.idleMainLooper()
        assertFalse(activity.playerUnit.isPlaying())
        assertTrue(activity.binding.ivPlay.isShown)

        activity.binding.videoView.performClick()
        // The second tap is checked without idling, so the resume has to take effect
        // synchronously.
        assertTrue(activity.playerUnit.isPlaying())
    }

    @Test
    fun aBlankUrlClosesThePlayer() {
        // A single space counts as blank, so setup alone ends with the activity finishing.
        assertTrue(open(" ").isFinishing)
    }

    @Test
    fun theBalanceBarShowsTheAccountAsItChanges() {
        val activity = open("${RxHttp.baseUrl}/video/2001.mp4")
        TaskManager.taskSubmit(5L, 1000L, 0, 0.0, onResult = null) // the coin progress: +50
        // The text must read exactly 50, with no fraction digits, once the account update reaches
        // the bar.
        waitFor { activity.binding.tvCoinBalance.text.toString().takeIf { it == "50" } }
    }
}
