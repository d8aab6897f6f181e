package unnamed

import com.dradenor.drama.bean.res.DramaInfoRes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import rxhttp.asFlow
import rxhttp.toResponse
import rxhttp.wrapper.param.RxHttp

/**
 * Drama requests that DramaViewModel does not build inline: the favorites list.
 */
class DramaRepository {
    /** POST /api/shortplay/favoriteList, the same paged "data" map as the history and like lists. */
    fun favoriteList(page: Int, pageSize: Int): Flow<List<DramaInfoRes>> {
        val url = "https://api.example/drama-service/api/shortplay/favoriteList"
        return RxHttp.postEncryptJson(url)
            .add("data", mapOf("page" to page, "pageSize" to pageSize, "requestTime" to System.currentTimeMillis()))
            .toResponse<List<DramaInfoRes>>()
            .asFlow()
            .flowOn(Dispatchers.IO)
    }
}
