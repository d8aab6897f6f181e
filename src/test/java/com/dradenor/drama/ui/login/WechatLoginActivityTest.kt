/*
 * Drives the WeChat login screen under Robolectric. One test taps the login button first with the
 * agreement box unticked and then ticked. The other posts a successful LoginResultEvent on the
 * application-scoped event bus and checks how the screen closes.
 */
package com.dradenor.drama.ui.login

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import com.dradenor.base.bus.core.EventBusCore
import com.dradenor.base.bus.store.ApplicationScopeViewModelProvider
import com.dradenor.drama.dialog.newuser.NewUserLoginConsentDialogFragment
import com.yangui.qiflfkklucky.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import unnamed.LoginResultEvent

@RunWith(RobolectricTestRunner::class)
class WechatLoginActivityTest {
    /**
     * JUnit creates a new test class instance for each test method, so every test gets its own
     * fully set-up activity and none shares screen state.
     */
    private val activity = Robolectric.buildActivity(WechatLoginActivity::class.java).setup().get()

    private fun consentDialog() =
        activity.supportFragmentManager.findFragmentByTag("NewUserLoginConsentDialogFragment")

    @Test
    fun loginAsksForTheTickThenForConsent() {
        activity.findViewById<View>(R.id.btn_wechat_login)!!.performClick()
        // The toast and the dialog commit are posted to the main looper, so it is drained before
        // anything is asserted.
        ShadowLooper.idleMainLooper()
        assertEquals(activity.getString(R.string.newuser_agreement_required), ShadowToast.getTextOfLatestToast())
        // Without the tick the click only warns; no consent dialog may be added yet.
        assertNull(consentDialog())

        activity.findViewById<CheckBox>(R.id.cb_agreement)!!.isChecked = true
        activity.findViewById<View>(R.id.btn_wechat_login)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(consentDialog() is NewUserLoginConsentDialogFragment)
    }

    @Test
    fun aSuccessfulLoginEventClosesTheScreenWithOk() {
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .postEvent(LoginResultEvent::class.java.name, LoginResultEvent(isLoggedIn = true), 0L)
        // Lets the bus deliver the event to the activity's observer before finishing and the
        // result code are checked.
        ShadowLooper.idleMainLooper()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
