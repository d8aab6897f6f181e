/*
 * Builds task-center requests as cold Flows, so nothing is sent until a flow is collected. At call
 * time, each method picks the test or production base address from
 * ApiEnvironment.defaultConfig.isTest and appends a fixed path. It then posts encrypted JSON
 * through RxHttp, parses the reply with its own toResponse parser, and runs upstream on
 * Dispatchers.IO. The two fetch calls send no parameters, while advanceSignin and taskClaim wrap
 * their request in BaseReq and flatten it into parameters.
 */
package unnamed

import com.dradenor.base.base.BaseRepository
import com.dradenor.drama.bean.req.AdvanceSigninReq
import com.dradenor.drama.bean.req.BaseReq
import com.dradenor.drama.bean.req.TaskClaimReq
import com.dradenor.drama.bean.res.AdvanceSigninBean
import com.dradenor.drama.bean.res.TaskCenterBean
import com.dradenor.drama.bean.res.TaskClaimRes
import com.dradenor.drama.bean.res.TaskStatusItemBean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

import rxhttp.asFlow
import rxhttp.toResponse
import rxhttp.wrapper.param.RxHttp

class TaskRepository : BaseRepository() {
    fun fetchTaskCenter(): Flow<TaskCenterBean> {
        // isTest is read on each call, so replacing defaultConfig affects only requests built
        // afterwards.
        val url = (if (ApiEnvironment.defaultConfig.isTest) "https://api-test.example/service"
        else "https://api.example/service") + "/api/task/center"
        return RxHttp.postEncryptJson(url)
            .toResponse<TaskCenterBean>()
            .asFlow()
            .flowOn(Dispatchers.IO)
    }

    fun fetchTaskStatus(): Flow<List<TaskStatusItemBean>> {
        val url = (if (ApiEnvironment.defaultConfig.isTest) "https://api-test.example/service"
        else "https://api.example/service") + "/api/task/status"
        return RxHttp.postEncryptJson(url)
            .toResponse<List<TaskStatusItemBean>>()
            .asFlow()
            .flowOn(Dispatchers.IO)
    }

    fun advanceSignin(signType: Int): Flow<AdvanceSigninBean> {
        val url = (if (ApiEnvironment.defaultConfig.isTest) "https://api-test.example/service"
        else "https://api.example/service") + "/api/task/advancesignin"
        // signType is wrapped in AdvanceSigninReq, then BaseReq. ApiUtils.toParams turns
        // that into key-value pairs added to the post.
        val req = BaseReq(AdvanceSigninReq(signType))
        return RxHttp.postEncryptJson(url)
            .addAll(ApiUtils.toParams(req))
            .toResponse<AdvanceSigninBean>()
            .asFlow()
            .flowOn(Dispatchers.IO)
    }

    fun taskClaim(taskClaimReq: TaskClaimReq): Flow<TaskClaimRes> {
        val url = (if (ApiEnvironment.defaultConfig.isTest) "https://api-test.example/service"
        else "https://api.example/service") + "/api/task/claim"
        // The caller's TaskClaimReq gets the same BaseReq wrapping and parameter flattening as
        // in advanceSignin.
        val req = BaseReq(taskClaimReq)
        return RxHttp.postEncryptJson(url)
            .addAll(ApiUtils.toParams(req))
            .toResponse<TaskClaimRes>()
            .asFlow()
            .flowOn(Dispatchers.IO)
    }
}
