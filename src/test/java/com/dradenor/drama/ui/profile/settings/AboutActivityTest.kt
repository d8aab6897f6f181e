/*
 * Checks that the About screen shows its version and reveals the debug text on exactly the fifth
 * tap of the version.
 */
package com.dradenor.drama.ui.profile.settings

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
    @Test
    fun fifthTapOnTheVersionShowsTheDebugInfo() {
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals("1.0.7", activity.binding.tvVersion.text.toString())
        repeat(4) { activity.binding.tvVersion.performClick() }
        // Four taps leave it hidden, so the threshold is the fifth tap and not an earlier one.
        assertEquals(View.GONE, activity.binding.tvDebugInfo.visibility)

        activity.binding.tvVersion.performClick()

        assertEquals(View.VISIBLE, activity.binding.tvDebugInfo.visibility)
        // No user is stored in this test, so the debug text shows the id 0.
        assertTrue(activity.binding.tvDebugInfo.text.contains("userId: 0"))
    }
}
