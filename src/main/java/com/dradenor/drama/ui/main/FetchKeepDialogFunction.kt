/*
 * Builds a flow that sends the user's watch duration to the keep dialog endpoint and parses the
 * reply with AppRepositoryFetchKeepDialogResponse. The duration is fixed when the object is built,
 * so each invoke on one instance repeats the same query with a fresh request.
 */
package com.dradenor.drama.ui.main

import com.dradenor.drama.bean.req.BaseReq
import com.dradenor.drama.bean.req.KeepDialogReq
import com.dradenor.drama.repo.AppRepositoryFetchKeepDialogResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import rxhttp.asFlow
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp
import unnamed.ApiEnvironment
import unnamed.ApiUtils
import unnamed.ResponseFlow

internal class FetchKeepDialogFunction(
    private val viewModel: MainViewModel,
    private val watchDuration: Int
) : () -> ResponseFlow {
    override fun invoke(): ResponseFlow {
        // Initializes the lazy repository
        viewModel.repository
        val baseUrl = if (ApiEnvironment.defaultConfig.isTest) {
            "https://staging.backend.example/drama-service"
        } else {
            "https://backend.example/drama-service"
        }
        val url = "$baseUrl/api/app/keepdialog"
        // The duration is wrapped in KeepDialogReq and then BaseReq. ApiUtils.toParams turns that
        // wrapper into the parameters added to the post.
        val request = BaseReq(
            KeepDialogReq(watchDuration)
        )
        // The network call and parsing run on the IO dispatcher through flowOn.
        return RxHttp.postEncryptJson(url)
            .addAll(ApiUtils.toParams(request))
            .toParser(AppRepositoryFetchKeepDialogResponse())
            .asFlow()
            .flowOn(Dispatchers.IO)
    }
}
