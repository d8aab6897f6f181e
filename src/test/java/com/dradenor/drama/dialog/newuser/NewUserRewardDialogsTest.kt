/*
 * Robolectric tests of the new-user success and credited dialogs. Each dialog is added with
 * commitNow and tapped through the helpers. The helpers drain the main looper so that dismissals
 * finish before isAdded is checked.
 */
package com.dradenor.drama.dialog.newuser

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.dradenor.drama.bean.res.TaskNewUserReward
import com.yangui.qiflfkklucky.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The credited dialog (watch the ad or close) and the success dialog, whose buttons report their action and close it. */
@RunWith(RobolectricTestRunner::class)
class NewUserRewardDialogsTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * Every dialog is added under the same tag, and the test reaches each one through the returned
     * view rather than by tag.
     */
    private fun show(dialog: DialogFragment): View {
        activity.supportFragmentManager.beginTransaction().add(dialog, "dialog").commitNow()
        ShadowLooper.idleMainLooper()
        return dialog.requireView()
    }

    private fun click(view: View, id: Int) {
        view.findViewById<View>(id)!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun successButtonsReportTheirActionAndClose() {
        val actions = mutableListOf<NewUserDialogAction>()
        // With false, the continue button reads newuser_btn_login_withdraw and reports
        // LOGIN_WITHDRAW. The same dialog built with true reports TO_WITHDRAW.
        val loggedOut = NewUserSuccessDialogFragment.newInstance(TaskNewUserReward(1.5, 200), false) { actions += it }
        val view = show(loggedOut)
        assertEquals(activity.getString(R.string.newuser_btn_login_withdraw), view.findViewById<TextView>(R.id.tv_btn_continue_watch)!!.text.toString())
        click(view, R.id.btn_continue_watch)
        assertFalse(loggedOut.isAdded)

        val loggedIn = NewUserSuccessDialogFragment.newInstance(TaskNewUserReward(1.5, 200), true) { actions += it }
        click(show(loggedIn), R.id.btn_continue_watch)
        // A null reward still builds a dialog, and its close button reports CLOSE.
        val closed = NewUserSuccessDialogFragment.newInstance(null, true) { actions += it }
        click(show(closed), R.id.btn_close)

        // Actions arrive in tap order, one for each dialog.
        assertEquals(listOf(NewUserDialogAction.LOGIN_WITHDRAW, NewUserDialogAction.TO_WITHDRAW, NewUserDialogAction.CLOSE), actions)
        assertFalse(loggedIn.isAdded || closed.isAdded)
    }

    @Test
    fun creditedDialogWatchesTheAdStayingOpenOrCloses() {
        var ads = 0
        val dialog = NewUserRedPacketCreditedDialogFragment().apply {
            arguments = bundleOf("arg_content" to "1")
            onAction = { ads++ }
        }
        val view = show(dialog)
        // The amount string is shown exactly as passed.
        assertEquals("1", view.findViewById<TextView>(R.id.tv_amount)!!.text.toString())

        // Watching the ad runs onAction but keeps the dialog open, and the later close adds no
        // second call.
        click(view, R.id.btn_watch_ad)
        assertEquals(1, ads)
        assertTrue(dialog.isAdded)
        click(view, R.id.btn_close)
        assertEquals(1, ads)
        assertFalse(dialog.isAdded)
    }
}
