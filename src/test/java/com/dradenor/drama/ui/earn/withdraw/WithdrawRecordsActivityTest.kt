/*
 * Checks the two activities for withdraw records and withdraw rules. The records test first
 * completes one withdrawal through the view model, so the records activity loads a list of exactly
 * one. The rules test walks the whole view tree and looks for the rules string resource as a whole
 * TextView text.
 */
package com.dradenor.drama.ui.earn.withdraw

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dradenor.novel.waitFor
import com.yangui.qiflfkklucky.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.StandInBackend
import server.earn

/** Withdraw records and rules (J22). */
@RunWith(RobolectricTestRunner::class)
class WithdrawRecordsActivityTest {
    @get:Rule
    val backend = StandInBackend()

    @Test
    fun recordsListTheWithdrawalsWithTheirTotal() {
        earn(0, 2, 4)
        var done = false
        WithdrawCenterViewModel().applyWithdraw(1) { done = true }
        // Waits for the withdrawal to finish, so the record exists before the records activity
        // loads.
        waitFor { done.takeIf { it } }

        val activity = Robolectric.buildActivity(WithdrawRecordsActivity::class.java).setup().get()

        assertEquals(0.3, waitFor { activity.adapter.currentList.singleOrNull() }.amount, 0.0)
        // The summary shows two decimals, so 0.3 is rendered as "0.30".
        assertEquals("累计提现 0.30 元", activity.binding.tvSummary.text.toString())
        assertFalse(activity.viewModelLazy.value.uiState.value.hasMore)
    }

    @Test
    fun rulesPageShowsTheRules() {
        val activity = Robolectric.buildActivity(WithdrawRulesActivity::class.java).setup().get()
        val body = activity.getString(R.string.withdraw_rules_body)
        // Recursively collects the text of every TextView under v; views that are neither
        // TextViews nor groups contribute nothing.
        fun texts(v: View): List<String> = when (v) {
            is TextView -> listOf(v.text.toString())
            is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        // The body must equal one TextView's whole text; a partial match fails.
        assertTrue(body in texts(activity.window.decorView))
    }
}
