/*
 * Builds a flow that sends the user's channel and chosen category ids to the set preference
 * endpoint and parses the reply with AppRepositorySetUserPreferenceResponse. Like the other
 * functions here, it touches the view model's repository, picks the host from the test flag, and
 * posts encrypted JSON with the work moved to the IO dispatcher.
 */
package com.dradenor.drama.ui.main

import com.dradenor.drama.bean.req.BaseReq
import com.dradenor.drama.bean.req.SetUserPreferenceReq
import com.dradenor.drama.repo.AppRepositorySetUserPreferenceResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import rxhttp.asFlow
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp
import unnamed.ApiEnvironment
import unnamed.ApiUtils
import unnamed.ResponseFlow

internal class SetUserPreferenceFunction(
    private val viewModel: MainViewModel,
    private val channel: Int,
    private val categories: List<Int>
) : () -> ResponseFlow {
    override fun invoke(): ResponseFlow {
        // Initializes the lazy repository
        viewModel.repository
        val baseUrl = if (ApiEnvironment.defaultConfig.isTest) {
            "https://staging.backend.example/drama-service"
        } else {
            "https://backend.example/drama-service"
        }
        val url = "$baseUrl/api/user/setUserPreference"
        // Channel and categories are wrapped in SetUserPreferenceReq inside BaseReq. The list is
        // passed as given, so an empty list is sent unchecked.
        val req = BaseReq(
            SetUserPreferenceReq(
                channel,
                categories
            )
        )
        // toParams flattens the wrapped request into the post's parameters before the reply is
        // parsed.
        return RxHttp.postEncryptJson(url)
            .addAll(ApiUtils.toParams(req))
            .toParser(AppRepositorySetUserPreferenceResponse())
            .asFlow()
            .flowOn(Dispatchers.IO)
    }
}
