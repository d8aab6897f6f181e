/*
 * Walks teen mode through its screens. Enabling starts at the prompt dialog, goes through
 * TeenModeActivity and the password screen in mode 0, and ends on TeenModeMainActivity with
 * key_teen_mode_enabled set. On a later splash start, the test expects the teen home again even
 * though the local flag was cleared. The teen home's turn-off button leads to the password screen
 * in mode 1, which clears the flag and opens MainActivity. The password helper builds the screen,
 * types a code and submits it. The other tests check that a wrong or too-short code leaves the
 * flag where it was.
 */
package com.dradenor.drama.teenmode

import android.content.Intent
import android.view.View
import android.widget.EditText
import java.time.Duration
import androidx.fragment.app.FragmentActivity
import com.dradenor.base.utils.SpUtils
import com.dradenor.drama.ui.main.MainActivity
import com.dradenor.drama.ui.splash.SplashActivity
import com.dradenor.novel.waitFor
import com.yangui.qiflfkklucky.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import rxhttp.wrapper.param.RxHttp
import server.StandInBackend

@RunWith(RobolectricTestRunner::class)
class TeenModeTest {
    @get:Rule
    val backend = StandInBackend()

    /**
     * The tests pass mode 0 when enabling and mode 1 when disabling. The activity is returned so
     * callers can read what it started next.
     */
    private fun password(mode: Int, pw: String): TeenModePasswordActivity {
        val intent = Intent().putExtra("mode", mode)
        // setup() takes the activity through create, start and resume, so its views exist before
        // findViewById.
        val activity = Robolectric.buildActivity(TeenModePasswordActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.et_password)!!.setText(pw)
        activity.findViewById<View>(R.id.btn_submit)!!.performClick()
        return activity
    }

    @Test
    fun promptLeadsToEnablingAndTheTeenHomeLeadsToTurningItOff() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.showTeenModePrompt()
        // The dialog is added by a pending fragment transaction, so the looper is drained before
        // findFragmentByTag can find it.
        ShadowLooper.idleMainLooper()
        host.supportFragmentManager.findFragmentByTag("TeenModeDialogFragment")!!.requireView()
            .findViewById<View>(R.id.ll_enable)!!.performClick()
        assertEquals(TeenModeActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)

        val enabling = password(0, "1234")
        // The next activity starts only after the backend answers, hence waitFor instead of a
        // direct read.
        val home = waitFor { shadowOf(enabling).nextStartedActivity }
        assertEquals(TeenModeMainActivity::class.java.name, home.component!!.className)
        assertEquals(true, SpUtils.getBoolean("key_teen_mode_enabled"))

        // The next start: the splash takes teen mode from the server's user info and opens the teen home.
        SpUtils.putBoolean("key_teen_mode_enabled", false)
        // Both privacy-consent keys are written as the splash will find them on this start.
        SpUtils.putBoolean("privacy_consent_agreed", true)
        SpUtils.putInt("privacy_consent_version", 1)
        val app = RuntimeEnvironment.getApplication()
        // The splash is launched with the package's own launch intent, as a real cold start would
        // be.
        Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        // Each poll sleeps 20 ms of real time for the network reply, then moves the main-looper
        // clock 1 s so the splash's delays run out. The start is read from the application's
        // shadow, because the splash activity is not kept.
        val next = waitFor { Thread.sleep(20); shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); shadowOf(app).nextStartedActivity }
        assertEquals(TeenModeMainActivity::class.java.name, next.component!!.className)

        val main = Robolectric.buildActivity(TeenModeMainActivity::class.java).setup().get()
        // The turn-off button is reached through the mine tab.
        main.findViewById<View>(R.id.tab_mine)!!.performClick()
        main.findViewById<View>(R.id.btn_turn_off)!!.performClick()
        // The -1 default makes a missing "mode" extra fail the check rather than pass as 0.
        assertEquals(1, shadowOf(main).nextStartedActivity.getIntExtra("mode", -1))

        val disabling = password(1, "1234")
        assertEquals(MainActivity::class.java.name, waitFor { shadowOf(disabling).nextStartedActivity }.component!!.className)
        assertFalse(SpUtils.getBoolean("key_teen_mode_enabled"))
    }

    @Test
    fun wrongPasswordKeepsTeenModeOn() {
        // Teen mode has to be fully on before the disable attempt, so the test waits for the
        // enable step to finish.
        val enabling = password(0, "1234")
        waitFor { shadowOf(enabling).nextStartedActivity }

        val disabling = password(1, "9999")

        assertEquals("密码错误", waitFor { ShadowToast.getTextOfLatestToast() })
        assertEquals(true, SpUtils.getBoolean("key_teen_mode_enabled"))
        // A refused code starts nothing, so the password screen stays where it is.
        assertNull(shadowOf(disabling).nextStartedActivity)
    }

    @Test
    fun shortPasswordIsRefusedBeforeAnyRequest() {
        // The two-digit code is rejected locally and the toast is immediate, so this test needs no
        // waitFor.
        password(0, "12")
        assertEquals("请输入4位数字密码", ShadowToast.getTextOfLatestToast())
        assertFalse(SpUtils.getBoolean("key_teen_mode_enabled"))
    }
}
