/*
 * Tests the seven-day sign-in dialog as the main screen's task queue offers it, and the calendar
 * reminder switch. To set up a test, the new-user task is submitted to the backend first, and
 * MainActivity is then started to wait for the dialog under its tag. The dialog is signed through
 * its button or today's cell, or, on a broken streak, closed to bring up the make-up confirm. The
 * reminder test registers FakeCalendar under the calendar authority and grants the calendar
 * permissions. It then checks that the switch stores and clears the event id and the reminder
 * preference. Every test clears TaskRegistry.listeners first, because the queue outlives each
 * test.
 */
package com.dradenor.drama.ui.earn.dialog

import android.Manifest
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.CalendarContract
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dradenor.base.utils.SpUtils
import com.dradenor.drama.databinding.DialogEarnSevenDaySignBinding
import com.dradenor.drama.databinding.DialogEarnSignSuccessBinding
import com.dradenor.drama.task.TaskManager
import com.dradenor.drama.ui.earn.model.EarnSevenDaySignDialogVo
import com.dradenor.drama.ui.main.MainActivity
import com.dradenor.novel.waitFor
import com.yangui.qiflfkklucky.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import server.StandInBackend
import unnamed.EarnSignInHelper
import unnamed.TaskRegistry

/** The seven-day sign-in dialog: offered by the main screen's task queue and signed there, and the calendar reminder switch. */
@RunWith(RobolectricTestRunner::class)
class EarnSevenDaySignDialogTest {
    /**
     * The backend's server is also reached directly, through backend.server, to move its day
     * forward.
     */
    @get:Rule
    val backend = StandInBackend()

    /**
     * A new plain host activity is made for each test instance; only the reminder test uses it.
     */
    private val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /** The task queue is app-wide: earlier tests' main screens (never destroyed) must not take this start's sign-in task. */
    @Before
    fun freshTaskListeners() = TaskRegistry.listeners.clear()

    /**
     * The VO goes in under the "seven_day_dialog" key, and the dialog uses the main screen's tag.
     * Draining the looper leaves the view ready for binding.
     */
    private fun show(vo: EarnSevenDaySignDialogVo): EarnSevenDaySignDialogFragment =
        EarnSevenDaySignDialogFragment().apply {
            arguments = bundleOf("seven_day_dialog" to vo)
            show(screen.supportFragmentManager, "EarnSevenDaySignDialogFragment")
            ShadowLooper.idleMainLooper()
        }

    /** The user took the new-user red packet, as NewUserRedPacketFlow submits it; the main screen then offers the dialog. */
    private fun dialogOnTheMainScreen(): Pair<MainActivity, Fragment> {
        var newUserDone = false
        // The submit is awaited before the main screen starts, so the task queue sees the new-user
        // task as done.
        TaskManager.taskSubmit(2L, 0L, 0, 0.0, onResult = { newUserDone = true })
        waitFor { newUserDone.takeIf { it } }

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The main screen is returned with the dialog it showed, once that exists.
        return main to waitFor { main.supportFragmentManager.findFragmentByTag("EarnSevenDaySignDialogFragment") }
    }

    @Test
    fun mainScreensTaskQueueOffersTheDialogOnceTheNewUserTaskIsDoneAndItSigns() {
        val (main, dialog) = dialogOnTheMainScreen()
        val binding = DialogEarnSevenDaySignBinding.bind(dialog.requireView())
        assertEquals("立即签到", binding.tvPrimaryText.text.toString())

        binding.btnPrimary.performClick()

        val success = waitFor { main.supportFragmentManager.findFragmentByTag("EarnSignSuccessDialogFragment") }
        assertEquals("签到成功，获得0.3元", DialogEarnSignSuccessBinding.bind(success.requireView()).tvLine2.text.toString())
        assertTrue(TaskManager.signInFlow.value!!.days!![0].signed)
        // Signing also dismisses the seven-day dialog.
        assertFalse(dialog.isAdded)
    }

    @Test
    fun tappingTodaysCellSignsAsThePrimaryButtonDoes() {
        val (main, dialog) = dialogOnTheMainScreen()
        // Child 0 of the grid is today's cell, the only signable day.
        DialogEarnSevenDaySignBinding.bind(dialog.requireView()).gridCells.getChildAt(0).performClick()

        waitFor { main.supportFragmentManager.findFragmentByTag("EarnSignSuccessDialogFragment") }
        assertTrue(TaskManager.signInFlow.value!!.days!![0].signed)
    }

    @Test
    fun onABrokenStreakClosingTheDialogOffersTheMakeUpWhichPaysFromTheBalance() {
        var done = 0
        // The two credits total 1.3 before the make-up.
        TaskManager.taskSubmit(2L, 0L, 0, 0.0, onResult = { done++ }) // the new-user red packet: 1.0
        TaskManager.taskSubmit(3L, 0L, 0, 0.0, onResult = { done++ }) // day 1 signed: 0.3
        waitFor { done.takeIf { it == 2 } }
        // The server's day moves two days on, so the day in between goes unsigned and the streak
        // breaks.
        backend.server.daysLater = 2 // a day missed

        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val fm = main.get().supportFragmentManager
        val dialog = waitFor { fm.findFragmentByTag("EarnSevenDaySignDialogFragment") }
        // Closing the dialog, not signing in it, is what brings up the make-up confirm.
        DialogEarnSevenDaySignBinding.bind(dialog.requireView()).btnClose.performClick()
        val makeUp = waitFor { fm.findFragmentByTag("RaiseRatioConfirmDialog")?.view }
        makeUp.findViewById<View>(R.id.btn_confirm)!!.performClick()

        waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == "您的签到天数已成功+1" } }
        // 1.3 before the make-up and 1.0 after, so the make-up cost 0.3 from the red-packet
        // balance.
        assertEquals(1.0, TaskManager.userAccountFlow.value!!.redpacketBalance, 0.0)
        // This screen is taken through pause, stop and destroy, rather than left running.
        main.pause().stop().destroy()
    }

    @Test
    fun reminderSwitchCreatesTheDailyEventAndDeletesItWhenTurnedOff() {
        // Calendar queries and inserts from the dialog now reach FakeCalendar.
        Robolectric.setupContentProvider(FakeCalendar::class.java, CalendarContract.AUTHORITY)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        TaskManager.refreshTaskStatus()
        // The dialog's VO comes from the sign-in state the backend reports.
        val binding = DialogEarnSevenDaySignBinding.bind(show(EarnSignInHelper.toDialogVo(waitFor { TaskManager.signInFlow.value })).requireView())
        assertFalse(binding.switchRemind.isChecked)

        binding.switchRemind.isChecked = true
        // 42 is the id FakeCalendar's insert gives the new event.
        assertEquals(42L, SpUtils.getLong("key_signin_calendar_event_id", -1L))
        assertTrue(screen.getSharedPreferences("earn_ui", 0).getBoolean("sign_reminder_on", false))

        binding.switchRemind.isChecked = false
        // The read default is 0, not -1, so this passes only if -1 was actually stored.
        assertEquals(-1L, SpUtils.getLong("key_signin_calendar_event_id", 0L))
        // The read default is true, so this passes only if false was actually stored.
        assertFalse(screen.getSharedPreferences("earn_ui", 0).getBoolean("sign_reminder_on", true))
    }

    /** A device calendar with one local calendar; a new event gets id 42. */
    class FakeCalendar : ContentProvider() {
        override fun onCreate() = true
        /**
         * Paths under /calendars return one calendar with _id 1; every other query gets an empty
         * cursor.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf("_id")).apply { if (uri.path!!.startsWith("/calendars")) addRow(arrayOf(1L)) }
        /**
         * The id 42 is appended to the insert URI, and the dialog's stored event id comes from
         * that returned URI.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, 42L)
        /**
         * Delete always reports one row removed, whatever the selection.
         */
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 1
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
        override fun getType(uri: Uri): String? = null
    }
}
