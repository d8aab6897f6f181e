/*
 * Checks two profile pieces. The first merges the server's user with the one stored on the device.
 * The second shows the delete confirm dialog and checks the action it reports through the
 * "profile.delete_confirm" fragment result.
 */
package com.dradenor.drama.ui.profile

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import org.robolectric.RuntimeEnvironment
import com.dradenor.drama.ui.profile.dialog.ProfileDeleteConfirmDialogFragment
import com.dradenor.novel.waitFor
import com.yangui.qiflfkklucky.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import rxhttp.wrapper.param.RxHttp
import server.StandInBackend
import unnamed.loadUser
import unnamed.mergeUserInfo

@RunWith(RobolectricTestRunner::class)
class ProfileViewModelTest {
    @get:Rule
    val backend = StandInBackend()

    @Test
    fun serverUserKeepsTheNicknameEditedOnTheDevice() {
        val context = RuntimeEnvironment.getApplication()
        // as the edit sheet saves it, with its last_modified_ms stamp
        context.getSharedPreferences("profile_user", Context.MODE_PRIVATE).edit()
            .putString("nickname", "小明").putLong("last_modified_ms", 1L).commit()
        val info = ProfileViewModel().fetchUserInfo()
        info.observeForever { }

        // The id comes from the server's user and the nickname from the device's copy, because the
        // stored nickname carries an edit stamp.
        val user = waitFor { info.value }.mergeUserInfo(loadUser(context))

        assertEquals("10001", user.userId)
        assertEquals("小明", user.nickname)
    }

    @Test
    fun confirmingTheDeleteDialogSendsTheActionTheProfileTabReads() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // -1 stays if no result is delivered, so a missing result fails the assertion.
        var action = -1
        activity.supportFragmentManager.setFragmentResultListener("profile.delete_confirm", activity) { _, bundle ->
            action = bundle.getInt(ProfileDeleteConfirmDialogFragment.BUNDLE_ACTION)
        }
        val dialog = ProfileDeleteConfirmDialogFragment()
        // The tag "confirm" only names the fragment; the result is matched by the request key the
        // listener uses.
        dialog.show(activity.supportFragmentManager, "confirm")
        ShadowLooper.idleMainLooper()

        dialog.requireView().findViewById<View>(R.id.btn_confirm)!!.performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(ProfileDeleteConfirmDialogFragment.ACTION_CONFIRM, action)
    }
}
