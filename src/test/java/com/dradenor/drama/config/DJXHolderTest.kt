/*
 * Checks that DJXHolder.init starts the drama SDK only once the ad-SDK prerequisite reports
 * success. The looper is drained after each call because the startup work is posted to the main
 * thread.
 */
package com.dradenor.drama.config

import android.os.Looper
import com.bytedance.sdk.djx.DJXSdk
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DJXHolderTest {
    /**
     * Runs every pending main-looper task so that posted SDK start work finishes before the
     * assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun initStartsTheSdkOnlyAfterTheAdSdk() {
        val app = RuntimeEnvironment.getApplication()
        // A failed ad-SDK prerequisite leaves the drama SDK unstarted, and a later success still starts it.
        DJXHolder.init(app, false, "ad sdk failed")
        idle()
        assertFalse(DJXSdk.isStartSuccess())
        DJXHolder.init(app, true, null)
        idle()
        assertTrue(DJXSdk.isStartSuccess())
    }
}
