/*
 * Tests the profile edit sheet. editNickname marks the user as logged in, listens for the
 * "profile.edit" fragment result, shows the sheet, types a name and taps save. The tests then
 * check either the reported and stored user or the refusal of a blank name.
 */
package com.dradenor.drama.ui.profile

import android.content.Context
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.dradenor.drama.ui.profile.dialog.ProfileEditBottomSheetFragment
import com.yangui.qiflfkklucky.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import unnamed.UserVo
import unnamed.loadUser

@RunWith(RobolectricTestRunner::class)
class ProfileEditBottomSheetFragmentTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private var saved: UserVo? = null

    private fun editNickname(name: String) {
        // commit writes synchronously, so the login flag is in place before the sheet reads it.
        activity.getSharedPreferences("login_state", Context.MODE_PRIVATE).edit().putBoolean("is_wechat_logged_in", true).commit()
        // Registered before the sheet shows so a save is caught; if the sheet never sets a result,
        // saved stays null, which blankNicknameIsRefused relies on.
        activity.supportFragmentManager.setFragmentResultListener("profile.edit", activity) { _, b ->
            @Suppress("DEPRECATION")
            saved = b.getSerializable("result_user") as UserVo
        }
        ProfileEditBottomSheetFragment.show(activity.supportFragmentManager)
        ShadowLooper.idleMainLooper()
        val root = activity.supportFragmentManager.findFragmentByTag("ProfileEditBottomSheetFragment")!!.requireView()
        root.findViewById<EditText>(R.id.et_nickname)!!.setText(name)
        root.findViewById<View>(R.id.tv_save)!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun savingStoresTheUserAndReportsIt() {
        editNickname("小红")

        assertEquals("小红", saved?.nickname)
        // loadUser reads the user back from the device, so this proves the save was stored and not
        // only reported.
        assertEquals("小红", loadUser(activity).nickname)
    }

    @Test
    fun blankNicknameIsRefused() {
        // Three spaces make a name that is non-empty but blank, so the sheet must refuse on
        // blankness, not only on emptiness.
        editNickname("   ")

        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast())
        assertNull(saved)
    }
}
