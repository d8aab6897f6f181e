/*
 * Checks NewUserRedEnvelopeDialogFragment. It shows the amount passed as arg_content, its open
 * button runs onAction and closes the dialog, and its close button only closes it.
 */
package com.dradenor.drama.dialog.newuser

import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.yangui.qiflfkklucky.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class NewUserRedEnvelopeDialogTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private var opened = 0
    private val dialog = NewUserRedEnvelopeDialogFragment().apply {
        arguments = bundleOf("arg_content" to "8")
        onAction = { opened++ }
    }

    private fun showAndClick(id: Int) {
        // commitNow adds the dialog synchronously and without a container, so its view exists
        // right after the call.
        activity.supportFragmentManager.beginTransaction().add(dialog, "NewUserRedEnvelopeDialogFragment").commitNow()
        ShadowLooper.idleMainLooper()
        // Both tests check the amount first, since both paths start from the same shown dialog.
        assertEquals("8", dialog.requireView().findViewById<TextView>(R.id.tv_amount)!!.text.toString())
        dialog.requireView().findViewById<android.view.View>(id)!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun openingTheEnvelopeClosesItAndGoesOn() {
        showAndClick(R.id.btn_open)
        assertEquals(1, opened)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun closingTheEnvelopeGoesNowhere() {
        showAndClick(R.id.btn_close)
        // On the close path the counter stays at 0, so only the open button triggers onAction.
        assertEquals(0, opened)
        assertFalse(dialog.isAdded)
    }
}
