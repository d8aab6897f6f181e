/*
 * Builds a flow that posts an encrypted JSON request with no added parameters to the short play
 * categories endpoint. The reply is parsed by AppRepositoryFetchCategoriesResponse. The view
 * model's repository is touched first, then the host is chosen from the test flag.
 */
package com.dradenor.drama.ui.main

import com.dradenor.drama.repo.AppRepositoryFetchCategoriesResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import rxhttp.asFlow
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp
import unnamed.ApiEnvironment
import unnamed.ResponseFlow

internal class FetchCategoriesFunction(
    private val viewModel: MainViewModel
) : () -> ResponseFlow {
    override fun invoke(): ResponseFlow {
        // Initializes the lazy repository
        viewModel.repository
        val baseUrl = if (ApiEnvironment.defaultConfig.isTest) {
            "https://staging.backend.example/drama-service"
        } else {
            "https://backend.example/drama-service"
        }
        val url = "$baseUrl/api/shortplay/categories"
        // flowOn moves the request and parsing onto the IO dispatcher, while collection stays in
        // the caller's context.
        return RxHttp.postEncryptJson(url)
            .toParser(AppRepositoryFetchCategoriesResponse())
            .asFlow()
            .flowOn(Dispatchers.IO)
    }
}
