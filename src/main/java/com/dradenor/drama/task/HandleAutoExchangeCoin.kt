/*
 * Posts a coin-to-cash exchange request and publishes the parsed result to TaskManager's account
 * state and reward events.
 */
package com.dradenor.drama.task

import com.dradenor.drama.bean.req.BaseReq
import com.dradenor.drama.bean.req.ExchangeCoinToCashReq
import com.dradenor.drama.repo.ExchangeCoinToCashParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import rxhttp.asFlow
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp
import unnamed.ApiEnvironment
import unnamed.ApiUtils

internal suspend fun handleAutoExchangeCoin() {
    // The test flag picks the test or production host.
    val base = if (ApiEnvironment.defaultConfig.isTest) {
        "https://api-test.example/drama-service"
    } else {
        "https://api.example/drama-service"
    }

    val exchangeReq = ExchangeCoinToCashReq()
    val baseReq = BaseReq(businessParams = exchangeReq)
    // The request runs on Dispatchers.IO via flowOn, while the collect block runs in the caller's
    // coroutine context.
    RxHttp.postEncryptJson("$base/api/financial/exchangecointocash")
        .addAll(ApiUtils.toParams(baseReq))
        .toParser(ExchangeCoinToCashParser())
        .asFlow()
        .flowOn(Dispatchers.IO)
        .catch {
            // errors are ignored
        }
        .collect { result ->
            result.userRewardAccount?.let { TaskManager.userAccountState.value = it }
            // The result is emitted even when it carries no account, so listeners see every
            // successful exchange.
            TaskManager.rewardEvents.emit(result)
        }
}
