/*
 * Checks that ConfirmOrCancelDialogBuilder builds dialogs that show its message, pass the tapped
 * button to clickAction, and then close.
 */
package com.dradenor.drama.dialog

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.yangui.qiflfkklucky.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConfirmOrCancelDialogBuilderTest {
    @Test
    fun buttonsReportCancelOrConfirmAndClose() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val answers = mutableListOf<Boolean>()
        val builder = ConfirmOrCancelDialogBuilder(activity).apply { message = "删除吗"; clickAction = { answers += it } }

        // One builder produces both dialogs, so they share the message and the callback. The right
        // button answers true and the left answers false.
        val first = builder.build().apply { show() }
        assertEquals("删除吗", first.findViewById<TextView>(R.id.tv_message)!!.text.toString())
        first.findViewById<TextView>(R.id.tv_right)!!.performClick()
        val second = builder.build().apply { show() }
        second.findViewById<TextView>(R.id.tv_left)!!.performClick()

        // The confirm tap came first, so the list reads true and then false, and neither dialog is
        // still showing.
        assertEquals(listOf(true, false), answers)
        assertFalse(first.isShowing || second.isShowing)
    }
}
