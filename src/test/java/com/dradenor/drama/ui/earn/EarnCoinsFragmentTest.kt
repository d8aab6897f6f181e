package com.dradenor.drama.ui.earn

import android.os.Looper
import com.dradenor.drama.task.TaskManager
import com.dradenor.drama.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInBackend

/** The 赚钱 tab as the main screen opens it: the task center from the server, a daily sign-in and a timed-cash claim. */
@RunWith(RobolectricTestRunner::class)
class EarnCoinsFragmentTest {
    @get:Rule val backend = StandInBackend()

    /** Steps the looper a bounded number of tasks at a time (the finger guide animates for ever) until [value] holds. */
    private fun <T> waitFor(value: () -> T?): T {
        val end = System.currentTimeMillis() + 8000
        while (true) {
            val looper = shadowOf(Looper.getMainLooper())
            repeat(30) { if (!looper.isIdle || looper.nextScheduledTaskTime.toMillis() > 0) looper.runOneTask() }
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "condition not reached" }
            Thread.sleep(10)
        }
    }

    @Test
    fun earnTabLoadsTheTaskCenterSignsInAndClaimsATimedSlot() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val page = main.supportFragmentManager.fragments.filterIsInstance<EarnCoinsFragment>().single()
        waitFor { page.binding.timedCashList.adapter?.itemCount?.takeIf { it == 6 } }
        waitFor { page.binding.dailySignList.adapter?.itemCount?.takeIf { it == 7 } }

        page.binding.dailySignButton.performClick()
        waitFor { page.childFragmentManager.findFragmentByTag("EarnSignSuccessDialogFragment") }
        assertEquals(0.3, waitFor { TaskManager.userAccountFlow.value?.redpacketBalance?.takeIf { it > 0 } }, 1e-9)

        page.showTimedCashPreClaimDialog(page.getTimeSlotItems()[0])
        waitFor { page.getTimeSlotItems()[0].status.takeIf { it == "CLAIMED" } }
    }
}
