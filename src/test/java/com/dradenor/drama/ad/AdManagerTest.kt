/*
 * Robolectric tests of the AdManager singleton's rewarded-ad cache: retrying after failed loads,
 * showing an ad with nothing cached, and cache observers tied to a lifecycle. AdManager keeps its
 * holder, loaded ad, pending count and failure flag in shared static fields, so every test starts
 * from the reset below. The observer test drains the main looper so that posted state updates
 * arrive before it asserts.
 */
package com.dradenor.drama.ad

import androidx.fragment.app.FragmentActivity
import com.dradenor.drama.ad.AdCacheState.Transition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import unnamed.AdCacheState
import unnamed.AdRewardListener
import unnamed.StateListener

@RunWith(RobolectricTestRunner::class)
class AdManagerTest {
    /**
     * JUnit runs this before every test; clearing the shared fields keeps counts and cached ads
     * from one test out of the next.
     */
    @Before
    fun reset() {
        AdManager.adHolder = null
        AdManager.loadedAd = null
        AdManager.pendingCount = 0
        AdManager.loadFailed = false
    }

    @Test
    fun aFailedLoadIsRetriedThreeTimesThenTheCacheStaysEmpty() {
        // each of the first three failures starts a new load; the fourth gives up
        val listener = unnamed.AdEventListener(0)
        repeat(4) { listener.onAdFailed("no fill") }

        // The count covers all four failures, while the null holder and the NETWORK_FAIL
        // transition show that no fourth load began.
        assertEquals(4, AdManager.pendingCount)
        assertNull(AdManager.adHolder)
        assertEquals(Transition.NETWORK_FAIL, AdManager.logger.lastState!!.transition)
    }

    @Test
    fun showingWithNothingCachedFailsAndStartsALoad() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var failed = 0
        AdManager.showAd(activity, object : AdRewardListener {
            override fun onShowFailed() {
                failed++
            }
        }, "lucky_reward", "", "drama-1")

        assertEquals(1, failed)
        // The empty-cache path reports onShowFailed once and records watching_popup, not the
        // lucky_reward passed in. The non-null holder comes from the load it starts.
        assertEquals("watching_popup", AdManager.adPosition)
        assertNotNull(AdManager.adHolder)
    }

    @Test
    fun anObserverGetsTheLastStateAndIsDroppedWithItsOwner() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        AdManager.cacheAd()
        val seen = ArrayList<AdCacheState>()
        AdManager.registerCacheObserver(controller.get(), StateListener { seen += it })
        // Observer delivery is posted to the main looper, so it has to run before the first state
        // can be read; the earlier cacheAd makes INFLIGHT the last state.
        ShadowLooper.idleMainLooper()
        assertEquals(Transition.INFLIGHT, seen.first().transition)

        controller.destroy()
        val count = seen.size
        AdManager.cacheAd()
        ShadowLooper.idleMainLooper()
        // Destroying the owning activity must remove the observer, so the second cacheAd adds
        // nothing to the list.
        assertEquals(count, seen.size)
    }
}
