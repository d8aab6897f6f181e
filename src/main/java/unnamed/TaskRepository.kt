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
import com.dradenor.drama.repo.`TaskRepository$advanceSignin$$inlined$toResponse$1`
import com.dradenor.drama.repo.`TaskRepository$fetchTaskCenter$$inlined$toResponse$1`
import com.dradenor.drama.repo.`TaskRepository$fetchTaskStatus$$inlined$toResponse$1`
import com.dradenor.drama.repo.`TaskRepository$taskClaim$$inlined$toResponse$1`

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

import rxhttp.asFlow
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class TaskRepository : BaseRepository() {
    companion object {
        @JvmStatic
        fun fetchTaskCenter(): Flow<Any?> {
            // isTest is read on each call, so replacing defaultConfig affects only requests built
            // afterwards.
            val url = (if (ApiEnvironment.defaultConfig.isTest) "https://api-test.example/service"
            else "https://api.example/service") + "/api/task/center"
            return RxHttp.postEncryptJson(url)
                .toParser(`TaskRepository$fetchTaskCenter$$inlined$toResponse$1`())
                .asFlow()
                .flowOn(Dispatchers.IO)
        }

        @JvmStatic
        fun fetchTaskStatus(): Flow<Any?> {
            val url = (if (ApiEnvironment.defaultConfig.isTest) "https://api-test.example/service"
            else "https://api.example/service") + "/api/task/status"
            return RxHttp.postEncryptJson(url)
                .toParser(`TaskRepository$fetchTaskStatus$$inlined$toResponse$1`())
                .asFlow()
                .flowOn(Dispatchers.IO)
        }

        @JvmStatic
        fun advanceSignin(signType: Int): Flow<Any?> {
            val url = (if (ApiEnvironment.defaultConfig.isTest) "https://api-test.example/service"
            else "https://api.example/service") + "/api/task/advancesignin"
            // signType is wrapped in AdvanceSigninReq, then BaseReq. ParamUtils.toParamMap turns
            // that into key-value pairs added to the post.
            val req = BaseReq(AdvanceSigninReq(signType))
            return RxHttp.postEncryptJson(url)
                .addAll(ParamUtils.toParamMap(req))
                .toParser(`TaskRepository$advanceSignin$$inlined$toResponse$1`())
                .asFlow()
                .flowOn(Dispatchers.IO)
        }

        @JvmStatic
        fun taskClaim(taskClaimReq: TaskClaimReq): Flow<Any?> {
            val url = (if (ApiEnvironment.defaultConfig.isTest) "https://api-test.example/service"
            else "https://api.example/service") + "/api/task/claim"
            // The caller's TaskClaimReq gets the same BaseReq wrapping and parameter flattening as
            // in advanceSignin.
            val req = BaseReq(taskClaimReq)
            return RxHttp.postEncryptJson(url)
                .addAll(ParamUtils.toParamMap(req))
                .toParser(`TaskRepository$taskClaim$$inlined$toResponse$1`())
                .asFlow()
                .flowOn(Dispatchers.IO)
        }
    }
}
