/*
 * Drives DramaSelectPlayActivity under Robolectric from SDK start-up to close. It starts the SDK
 * through DJXHolder, launches the activity with a DRAMA_ID and VIEW_INDEX extra, and checks that
 * the SDK reports success and that a fragment fills fl_container. It then feeds an upward drag
 * into SwipeGestureView and expects the activity to finish.
 */
package com.dradenor.drama.play

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import com.bytedance.sdk.djx.DJXSdk
import com.dradenor.drama.config.DJXHolder
import com.dradenor.drama.widget.SwipeGestureView
import com.dradenor.drama.ui.play.DramaSelectPlayActivity
import com.yangui.qiflfkklucky.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DramaSelectPlayActivityTest {

    @Test
    fun opensTheDramaAndASwipeUpCloses() {
        DJXHolder.init(RuntimeEnvironment.getApplication(), true, null)
        // Drains the main looper so that any work DJXHolder.init queued on the main thread runs
        // before the activity is built.
        shadowOf(Looper.getMainLooper()).idle()
        val intent = Intent(RuntimeEnvironment.getApplication(), DramaSelectPlayActivity::class.java)
            .putExtra("DRAMA_ID", 3L).putExtra("VIEW_INDEX", 2)
        val activity = Robolectric.buildActivity(DramaSelectPlayActivity::class.java, intent).setup().get()
        // A second drain lets posts made during setup settle before the SDK state and the fragment
        // are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(DJXSdk.isStartSuccess())
        assertNotNull(activity.supportFragmentManager.findFragmentById(R.id.fl_container))

        val swipe = activity.findViewById<SwipeGestureView>(R.id.swipe_gesture_view)!!
        // Both events share one downTime, as MotionEvent requires for events of a single gesture.
        val t = SystemClock.uptimeMillis()
        // The finger goes from y=900 to y=400, a 500-pixel upward drag within 50 ms. No ACTION_UP
        // is ever sent, so the activity has to finish on the move alone.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300f, 900f, 0))
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300f, 400f, 0))
        assertTrue(activity.isFinishing)
    }
}
