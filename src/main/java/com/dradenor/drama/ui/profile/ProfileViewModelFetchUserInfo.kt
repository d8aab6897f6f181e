/*
 * Builds the user-info request as a flow. It first forces the model's lazy repository, then posts
 * through RxHttp.postEncryptJson and parses the response as UserInfoBean.
 */
package com.dradenor.drama.ui.profile

import com.dradenor.drama.bean.res.UserInfoBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import rxhttp.asFlow
import rxhttp.toResponse
import rxhttp.wrapper.param.RxHttp
import unnamed.ApiEnvironment

internal class ProfileViewModelFetchUserInfo(
    private val model: ProfileViewModel
) : Function0<Flow<UserInfoBean?>> {
    override operator fun invoke(): Flow<UserInfoBean?> {
        // 触发仓库的懒加载初始化
        model.repository.value
        // The host depends on ApiEnvironment.defaultConfig.isTest, and the endpoint path is the same for
        // both.
        val url = (if (ApiEnvironment.defaultConfig.isTest) "https://api-test.drama.example/drama-service"
        else "https://api.drama.example/drama-service") + "/api/user/userinfo"
        // flowOn moves the request to the IO dispatcher.
        return RxHttp.postEncryptJson(url).toResponse<UserInfoBean>().asFlow().flowOn(Dispatchers.IO)
    }
}
