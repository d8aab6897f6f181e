/*
 * Pages the restricted feed through RestrictedUserVideoViewModel against the StandInBackend rule.
 * await polls a LiveData on the main looper until it holds a value or five seconds pass. Two
 * fetches of size 50 then check the page sizes, the video links and that no id repeats across
 * pages.
 */
package com.dradenor.drama.restrictedvideo

import androidx.lifecycle.LiveData
import com.dradenor.drama.bean.res.DramaInfoRes
import com.dradenor.drama.restrictedvideo.feed.RestrictedUserVideoViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import rxhttp.wrapper.param.RxHttp
import server.StandInBackend

/** The restricted feed's pages from the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class RestrictedUserVideoFeedTest {
    @get:Rule
    val backend = StandInBackend()

    private fun LiveData<List<DramaInfoRes>?>.await(): List<DramaInfoRes> {
        val deadline = System.currentTimeMillis() + 5000
        // Idling the looper delivers any value posted to the LiveData. The short sleep gives the
        // network thread time to answer.
        while (value == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        // If the deadline passes and the value is still null, this throws.
        return value!!
    }

    @Test
    fun pagesFollowOnAndTheLastPageIsShort() {
        val vm = RestrictedUserVideoViewModel()

        val first = vm.fetchFeed(1, 50).await()
        val second = vm.fetchFeed(2, 50).await()

        assertEquals(50, first.size)
        // There are 60 items in all: page 1 is full at 50, and page 2 holds the remaining 10.
        assertEquals(10, second.size)
        assertTrue((first + second).all { it.isShortVideo && it.shortplay.videoUrl.startsWith("http://127.0.0.1") })
        // 60 distinct ids across 50 + 10 items means the two pages do not overlap.
        assertEquals(60, (first + second).map { it.id }.toSet().size)
    }
}
