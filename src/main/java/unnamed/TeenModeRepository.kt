/*
 * Sends a teen mode change to the server. The mode and password are wrapped in a base request,
 * turned into parameters and posted as encrypted JSON, and the response is exposed as a Flow of
 * Any.
 */
package unnamed

import com.dradenor.base.base.BaseRepository
import com.dradenor.drama.bean.req.BaseReq
import com.dradenor.drama.bean.req.SetTeenModeReq
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import rxhttp.asFlow
import rxhttp.toResponse
import rxhttp.wrapper.param.RxHttp

object TeenModeRepository : BaseRepository() {
    @JvmStatic
    fun setTeenMode(mode: Int, password: String): Flow<Any> {
        // The host is chosen from ApiEnvironment.defaultConfig.isTest on every call rather than once, so it
        // follows the current environment.
        val url = (if (ApiEnvironment.defaultConfig.isTest) "https://api-test.example/drama-service"
        else "https://api.example/drama-service") + "/api/user/setTeenMode"
        val req = BaseReq(SetTeenModeReq(mode, password))
        // flowOn moves the request work onto Dispatchers.IO, so the flow can be collected from the
        // main thread.
        return RxHttp.postEncryptJson(url)
            .addAll(ApiUtils.toParams(req))
            .toResponse<Any>()
            .asFlow()
            .flowOn(Dispatchers.IO)
    }
}
