package com.dradenor.drama.ui.earn.withdraw

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dradenor.drama.bean.req.BaseReq
import com.dradenor.drama.bean.req.TaskSubmitReq
import com.dradenor.drama.repo.TaskSubmitParser
import com.dradenor.novel.waitFor
import com.yangui.qiflfkklucky.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import rxhttp.asFlow
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp
import server.StandInBackend
import unnamed.ApiUtils

/** Withdraw records and rules (J22). */
@RunWith(RobolectricTestRunner::class)
class WithdrawRecordsActivityTest {
    @get:Rule
    val backend = StandInBackend()

    @Test
    fun recordsListTheWithdrawalsWithTheirTotal() {
        runBlocking {
            for (slot in listOf(0L, 2L, 4L)) {
                RxHttp.postEncryptJson("https://api.example/drama-service/api/task/submit")
                    .addAll(ApiUtils.toParams(BaseReq(TaskSubmitReq(0.0, 7L, slot, 0))))
                    .toParser(TaskSubmitParser()).asFlow().first()
            }
        }
        var done = false
        WithdrawCenterViewModel().applyWithdraw(1) { done = true }
        waitFor { done.takeIf { it } }

        val activity = Robolectric.buildActivity(WithdrawRecordsActivity::class.java).setup().get()

        assertEquals(0.3, waitFor { activity.adapter.currentList.singleOrNull() }.amount, 0.0)
        assertEquals("累计提现 0.30 元", activity.binding.tvSummary.text.toString())
        assertFalse(activity.viewModelLazy.value.uiState.value.hasMore)
    }

    @Test
    fun rulesPageShowsTheRules() {
        val activity = Robolectric.buildActivity(WithdrawRulesActivity::class.java).setup().get()
        val body = activity.getString(R.string.withdraw_rules_body)
        fun texts(v: View): List<String> = when (v) {
            is TextView -> listOf(v.text.toString())
            is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        assertTrue(body in texts(activity.window.decorView))
    }
}
