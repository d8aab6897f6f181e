package com.dradenor.drama.ui.earn

import android.os.Looper
import com.dradenor.drama.bean.req.BaseReq
import com.dradenor.drama.bean.req.PiggyBankDepositReq
import com.dradenor.drama.bean.res.PiggyBankItemBean
import com.dradenor.drama.ui.earn.piggyBank.PiggyBankViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonElement
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rxhttp.asFlow
import rxhttp.toResponse
import rxhttp.wrapper.param.RxHttp
import server.StandInBackend
import server.earn
import unnamed.ApiUtils

/** The piggy-bank list as its view model loads it from the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class PiggyBankViewModelTest {
    @get:Rule
    val backend = StandInBackend()

    private fun post(path: String, req: Any) =
        RxHttp.postEncryptJson("https://api.example/drama-service$path").addAll(ApiUtils.toParams(BaseReq(req)))

    @Test
    fun aDepositAppearsInTheList() {
        runBlocking {
            // three timed cash slots (0.1 + 0.1 + 0.2) make the 0.3 minimum deposit possible
            earn(0, 2, 4)
            post("/api/financial/piggybankdeposit", PiggyBankDepositReq(0.3, 3, 0.05)).toResponse<JsonElement>().asFlow().first()
        }
        val vm = PiggyBankViewModel()
        var done = false
        vm.fetchPiggyBankList { done = true }
        val end = System.currentTimeMillis() + 5000
        while (!done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        val item = vm.uiState.value.list.single() as PiggyBankItemBean
        assertEquals(0.3, item.principalAmount, 0.0)
        assertEquals(0, item.status)
    }
}
