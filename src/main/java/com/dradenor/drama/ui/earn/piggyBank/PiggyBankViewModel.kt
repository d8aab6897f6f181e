/*
 * Holds the piggy bank list as a read-only StateFlow over a private mutable state.
 * fetchPiggyBankList builds an encrypted JSON POST for the list, runs it on the IO dispatcher, and
 * passes the flow to launchRequest. The result handler writes the list into state and then calls
 * the optional callback.
 */
package com.dradenor.drama.ui.earn.piggyBank

import com.dradenor.base.base.BaseViewModel
import com.dradenor.drama.bean.req.BaseReq
import com.dradenor.drama.bean.req.PiggyBankListReq
import com.dradenor.drama.bean.res.PiggyBankItemBean
import com.dradenor.drama.ext.launchRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import rxhttp.asFlow
import rxhttp.toResponse
import rxhttp.wrapper.param.RxHttp
import unnamed.ApiEnvironment
import unnamed.ApiUtils
import unnamed.FinancialRepository
import unnamed.MutableStateFlowFactory
import unnamed.PiggyBankUiState

class PiggyBankViewModel : BaseViewModel() {
    companion object

    private val financialRepository by lazy { FinancialRepository() }
    private val state = MutableStateFlowFactory.create(PiggyBankUiState(emptyList()))
    val uiState = state.asStateFlow()

    fun fetchPiggyBankList(
        onComplete: (() -> Unit)? = null
    ) {
        val function = {
            financialRepository.run {
                // The test or production host is chosen from ApiEnvironment.defaultConfig.isTest every time the
                // lambda runs, not once per ViewModel.
                val url = (if (ApiEnvironment.defaultConfig.isTest) "https://api-test.example/drama-service"
                else "https://api.example/drama-service") + "/api/financial/piggybanklist"
                val reqBean = BaseReq(PiggyBankListReq())
                RxHttp.postEncryptJson(url)
                    .addAll(ApiUtils.toParams(reqBean))
                    .toResponse<List<PiggyBankItemBean>>()
                    .asFlow()
                    .flowOn(Dispatchers.IO)
            }
        }

        launchRequest(function, onSuccess = { list: List<PiggyBankItemBean>? ->
            state.update { it.copy(list = list ?: emptyList()) }
            onComplete?.invoke()
        })
    }
}
