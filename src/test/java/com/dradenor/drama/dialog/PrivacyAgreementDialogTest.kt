/*
 * Robolectric tests of PrivacyAgreementDialog's consent flow. Agreeing with the box ticked stores
 * consent in SpUtils and runs callBack, while agreeing unticked only shows a toast. Declining
 * switches to a decline layout, and the agreement text links to WebViewActivity. Each test shows
 * the dialog through the activity's fragment manager and taps through click, which first moves the
 * clock forward.
 */
package com.dradenor.drama.dialog

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.dradenor.base.utils.SpUtils
import com.dradenor.drama.ui.web.WebViewActivity
import com.yangui.qiflfkklucky.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PrivacyAgreementDialogTest {
    /**
     * JUnit creates a new instance for each test, so every test gets its own activity, counter and
     * dialog.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private var agreed = 0
    private val dialog = PrivacyAgreementDialog().apply { callBack = { agreed++ } }

    private fun show(): View {
        dialog.show(activity.supportFragmentManager, "PrivacyAgreementDialog")
        // show commits the fragment transaction asynchronously, so the looper has to be drained
        // before requireView has a view to return.
        ShadowLooper.idleMainLooper()
        return dialog.requireView()
    }

    /** A tap, a second after the last one (the buttons drop taps closer than 500 ms). */
    private fun click(id: Int) {
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        dialog.requireView().findViewById<View>(id)!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun agreeingWithTheBoxTickedStoresConsentAndContinues() {
        val root = show()
        // Tapping the confirm text ticks the checkbox, which is checked before the agree button is
        // tried.
        click(R.id.tv_agreement_confirm)
        assertTrue(root.findViewById<CheckBox>(R.id.cb_agreement)!!.isChecked)

        click(R.id.tv_yes)

        assertEquals(1, agreed)
        assertTrue(SpUtils.getBoolean("privacy_consent_agreed"))
        // The expected stored consent is a flag together with the version number 1.
        assertEquals(1, SpUtils.getInt("privacy_consent_version"))
        assertFalse(dialog.isAdded)
    }

    @Test
    fun agreeingWithoutTheTickAsksForItAndStoresNothing() {
        val root = show()
        click(R.id.tv_yes)

        assertEquals("请先勾选同意协议", ShadowToast.getTextOfLatestToast())
        assertEquals(0, agreed)
        assertFalse(SpUtils.getBoolean("privacy_consent_agreed"))
        assertTrue(dialog.isAdded)
    }

    @Test
    fun decliningShowsTheDeclineStateAndOnlyATickedYesGoesBack() {
        val root = show()
        click(R.id.tv_no)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.ll_no_agree)!!.visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.tv_agreement)!!.visibility)
        assertEquals("同意并继续", root.findViewById<TextView>(R.id.tv_yes)!!.text.toString())

        // A second decline while the decline layout is showing is expected to raise a toast.
        click(R.id.tv_no)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("需要获取你的同意"))

        click(R.id.cb_agreement)
        click(R.id.tv_yes)
        // A ticked yes in the decline layout brings the agreement text back without running
        // callBack, so agreed stays 0.
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.tv_agreement)!!.visibility)
        assertEquals(0, agreed)
    }

    @Test
    fun aLinkInTheTextOpensTheAgreementPage() {
        val root = show()
        val text = root.findViewById<TextView>(R.id.tv_agreement)!!.text as android.text.Spanned
        // Calling the first ClickableSpan's onClick directly skips hit-testing the text; the
        // activity it starts is read back from the shadow.
        val span = text.getSpans(0, text.length, android.text.style.ClickableSpan::class.java).first()
        span.onClick(root)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, next.component!!.className)
        assertEquals("file:///android_asset/agreement/user_agreement.html", next.getStringExtra("url"))
    }
}
