/*
 * Runs the app's start the way the launcher does it: the launch intent must resolve to
 * SplashActivity, consent and the splash lead to the next screen, and MainActivity's tabs and back
 * handling follow. Helpers advance the main looper's clock in whole seconds and poll the
 * application shadow for the next started intent, which is how the splash's hand-off is observed.
 * Stored consent flags skip the dialog, and ApiEnvironment.env picks which home screen opens.
 */
package com.dradenor.drama.ui.splash

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.dradenor.base.utils.SpUtils
import com.dradenor.drama.dialog.retain.RetainExitDialogFragment
import com.dradenor.drama.ui.login.WechatLoginActivity
import com.dradenor.drama.ui.main.MainActivity
import com.dradenor.novel.NovelMainActivity
import com.dradenor.novel.waitFor
import com.yangui.qiflfkklucky.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import server.StandInBackend
import unnamed.ApiEnvironment
import unnamed.TabBarContainer
import java.time.Duration

/** The app's start as the launcher runs it: consent, splash, then the main screen's tabs and its back handling. */
@RunWith(RobolectricTestRunner::class)
class AppStartFlowTest {
    @get:Rule val backend = StandInBackend()

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Moves the paused main looper's clock forward so delayed posts due within that time run.
     */
    private fun idle(seconds: Long) = shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** The splash's user-info request runs on a real thread: let real and looper time pass until it moves on. */
    private fun nextStarted(): Intent {
        // 100 rounds of 50 ms real sleep plus 1 s of looper time allow about 5 s of real time and
        // 100 s of looper time before failing.
        repeat(100) {
            Thread.sleep(50)
            idle(1)
            shadowOf(app).nextStartedActivity?.let { return it }
        }
        throw AssertionError("nothing was started")
    }

    private fun launchSplash(): SplashActivity {
        // Going through the launch intent also proves the manifest's launcher entry is the splash.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
    }

    private fun click(dialog: DialogFragment, id: Int) {
        // The looper clock is advanced before the click so pending posts run and the dialog's view
        // exists.
        idle(1)
        dialog.requireView().findViewById<View>(id)!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun firstStartAsksConsentThenOpensTheMainScreen() {
        val splash = launchSplash()
        val consent = splash.supportFragmentManager.findFragmentByTag("PrivacyAgreementDialog") as DialogFragment
        click(consent, R.id.tv_agreement_confirm)
        // The agreement tick comes first; the confirm button is tapped after it on the same
        // dialog.
        click(consent, R.id.tv_yes)
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun secondStartSkipsConsent() {
        // Both the agreed flag and the version have to be stored for the splash to skip consent.
        SpUtils.putBoolean("privacy_consent_agreed", true)
        SpUtils.putInt("privacy_consent_version", 1)
        val splash = launchSplash()
        assertNull(splash.supportFragmentManager.findFragmentByTag("PrivacyAgreementDialog"))
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun theSplashAdShowsAndItsCloseOpensTheMainScreen() {
        SpUtils.putBoolean("privacy_consent_agreed", true)
        SpUtils.putInt("privacy_consent_version", 1)
        launchSplash()
        // no looper time passes, so the 7 s fallback cannot be what leads on: the ad stand-in's close does
        assertEquals(MainActivity::class.java.name, waitFor { shadowOf(app).nextStartedActivity }.component!!.className)
    }

    @Test
    fun novelBuildOpensTheNovelHome() {
        SpUtils.putBoolean("privacy_consent_agreed", true)
        SpUtils.putInt("privacy_consent_version", 1)
        // The environment is global, so the finally block puts it back for the tests that follow.
        ApiEnvironment.env = 2
        try {
            launchSplash()
            assertEquals(NovelMainActivity::class.java.name, nextStarted().component!!.className)
        } finally {
            ApiEnvironment.env = 1
        }
    }

    private fun tabTitles(main: MainActivity): List<String> {
        val bar = main.binding.bottomNavigation.getChildAt(0) as TabBarContainer
        return (0 until bar.childCount).map { (bar.getChildAt(it) as unnamed.BottomTabItem).titleView.text.toString() }
    }

    @Test
    fun normalUserGetsFourTabsOpeningOnEarnAndATapSwitchesThePage() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(listOf("首页", "剧场", "赚钱", "我的"), tabTitles(main))
        // Page 2 is the third tab, 赚钱, where a normal user starts.
        assertEquals(2, main.binding.viewPager.currentItem)
        (main.binding.bottomNavigation.getChildAt(0) as TabBarContainer).getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(0, main.binding.viewPager.currentItem)
    }

    @Test
    fun restrictedUserGetsTheFeedDiscoverAndFavoriteTabs() {
        SpUtils.putBoolean("video_feed_restricted_user", true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(listOf("首页", "发现", "收藏", "我的"), tabTitles(main))
        // A restricted user starts on the first page instead.
        assertEquals(0, main.binding.viewPager.currentItem)
    }

    @Test
    fun backOffersTheRetainDialogWhoseLeaveButtonExits() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.onBackPressedDispatcher.onBackPressed()
        // The retain dialog shows only after looper time passes, so two seconds are run before
        // looking for it.
        idle(2)
        val retain = main.supportFragmentManager.findFragmentByTag("RetainExitDialogFragment") as RetainExitDialogFragment?
        assertNotNull(retain)
        retain!!.requireView().findViewById<View>(R.id.btn_exit)!!.performClick()
        assertTrue(main.isFinishing)
    }

    /** The splash's user info carries the app config: the login page's income, and the retain dialog's keep interval. */
    @Test
    fun theAppConfigFromTheStartReachesTheLoginPageAndTheBackPress() {
        SpUtils.putBoolean("privacy_consent_agreed", true)
        SpUtils.putInt("privacy_consent_version", 1)
        launchSplash()
        // Waits for the splash to move on, which happens after its user-info request, so the app
        // config is in place for the checks below.
        nextStarted()
        // The amount shown on the login page comes from the app config carried by the splash's
        // user info.
        assertEquals("368", Robolectric.buildActivity(WechatLoginActivity::class.java).setup().get().binding.tvAmountMain.text.toString())

        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = screen.get()
        main.onBackPressedDispatcher.onBackPressed()
        // The first back press shows the retain dialog; dismissing it starts the keep interval.
        com.dradenor.novel.waitFor { main.supportFragmentManager.findFragmentByTag("RetainExitDialogFragment") as DialogFragment? }.dismiss()
        idle(1)
        // within the interval: no second retain dialog, a double back leaves
        main.onBackPressedDispatcher.onBackPressed()
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
        // Destroying the screen removes its listener, so it cannot act during later tests.
        screen.pause().stop().destroy() // its task queue listener goes with it
    }
}
