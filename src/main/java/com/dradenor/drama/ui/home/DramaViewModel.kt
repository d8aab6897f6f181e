/*
 * Exposes the drama screens' server calls as LiveData: each public method passes requestLiveData
 * (or requestResultLiveData) a block that builds and returns a Flow. Most blocks pick the test or
 * production base URL from ApiEnvironment.defaultConfig.isTest. They wrap the arguments in a
 * BaseReq, flatten it with ApiUtils.toParams and post it through RxHttp.postEncryptJson. The reply
 * is parsed by a parser specific to that endpoint, and the flow runs on Dispatchers.IO. The
 * history and like lists send a raw page map instead, the exchange and category calls send no
 * parameters, and fetchFavoriteList and taskClaim delegate to DramaRepository and TaskRepository.
 * The two lazily created repositories are the only state kept between calls.
 */
package com.dradenor.drama.ui.home

import androidx.lifecycle.LiveData

import com.dradenor.base.base.BaseViewModel
import com.dradenor.drama.bean.req.AddHistoryReq
import com.dradenor.drama.bean.req.BaseReq
import com.dradenor.drama.bean.req.BatchDeleteHistoryReq
import com.dradenor.drama.bean.req.BatchInfoReq
import com.dradenor.drama.bean.req.DramaIdReq
import com.dradenor.drama.bean.req.DramaInfoReq
import com.dradenor.drama.bean.req.TaskClaimReq
import com.dradenor.drama.ext.requestLiveData
import com.dradenor.drama.ext.requestResultLiveData
import com.dradenor.drama.repo.AddHistoryParser
import com.dradenor.drama.repo.BatchCancelFavoriteParser
import com.dradenor.drama.repo.BatchCancelLikeParser
import com.dradenor.drama.repo.BatchDeleteHistoryParser
import com.dradenor.drama.repo.CancelFavoriteDramaParser
import com.dradenor.drama.repo.CancelLikeDramaParser
import com.dradenor.drama.repo.ExchangeUnlockDurationParser
import com.dradenor.drama.repo.AppRepositoryFetchCategoriesResponse
import com.dradenor.drama.repo.FavoriteDramaParser
import com.dradenor.drama.repo.FetchBatchDramaInfoParser
import com.dradenor.drama.repo.FetchDramaInfoParser
import com.dradenor.drama.repo.FetchFreeUnlockDurationParser
import com.dradenor.drama.repo.FetchHistoryListParser
import com.dradenor.drama.repo.FetchLikeListParser
import com.dradenor.drama.repo.LikeDramaParser

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

import rxhttp.asFlow
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

import unnamed.ApiEnvironment
import unnamed.ApiUtils
import unnamed.DramaRepository
import unnamed.TaskRepository

/**
 * Methods can be called in any order: none depends on an earlier call, because each request body
 * is built only from its own arguments and the current time.
 */
class DramaViewModel : BaseViewModel() {
    /**
     * Created on first access and then reused by every method of this view model for its lifetime.
     */
    private val repository by lazy { DramaRepository() }
    /**
     * Only taskClaim reads this, so it is created only once a task is claimed.
     */
    private val taskRepository by lazy { TaskRepository() }

    fun addHistory(addHistoryReq: AddHistoryReq) = requestLiveData(this, {
        // creates the repository on first use
        repository
        // test or production service
        val baseUrl = if (ApiEnvironment.defaultConfig.isTest) "https://api-test.example/drama-service"
        else "https://api.example/drama-service"
        val url = baseUrl + "/api/shortplay/addWatchHistory"
        // The caller's request object is wrapped in BaseReq, and ApiUtils.toParams turns that
        // wrapper into the parameters added to the encrypted JSON post.
        val base = BaseReq(addHistoryReq)
        // The parser passed to toParser fixes the element type of the Flow handed back to
        // requestLiveData, so changing a parser changes what observers of that method receive.
        val json = RxHttp.postEncryptJson(url).addAll(ApiUtils.toParams(base)).toParser(
            AddHistoryParser()
        )
        // The Flow is cold, so nothing is sent until it is collected; flowOn(Dispatchers.IO) moves
        // the request and parsing upstream of this point onto the IO dispatcher.
        json.asFlow().flowOn(Dispatchers.IO)
    })

    fun batchCancelFavorite(shortplayIds: List<Long>) = requestLiveData(this, {
        // creates the repository on first use
        repository
        // The environment is checked on each call rather than once, so a switch of
        // ApiEnvironment.defaultConfig.isTest applies from the next request onward.
        val baseUrl = if (ApiEnvironment.defaultConfig.isTest) "https://api-test.example/drama-service"
        else "https://api.example/drama-service"
        val url = baseUrl + "/api/shortplay/batchCancelFavorite"
        // Batch cancel uses BatchDeleteHistoryReq as its body, so the id list goes out in the same
        // shape as in batchDeleteHistory; an empty list is sent as it is, with no check here.
        val base = BaseReq(BatchDeleteHistoryReq(shortplayIds = shortplayIds))
        val json = RxHttp.postEncryptJson(url).addAll(ApiUtils.toParams(base)).toParser(
            BatchCancelFavoriteParser()
        )
        json.asFlow().flowOn(Dispatchers.IO)
    })

    fun batchCancelLike(shortplayIds: List<Long>) = requestLiveData(this, {
        // creates the repository on first use
        repository
        val baseUrl = if (ApiEnvironment.defaultConfig.isTest) "https://api-test.example/drama-service"
        else "https://api.example/drama-service"
        val url = baseUrl + "/api/shortplay/batchCancelLike"
        // Same body shape as batchCancelFavorite and batchDeleteHistory; only the path and the
        // parser differ.
        val base = BaseReq(BatchDeleteHistoryReq(shortplayIds = shortplayIds))
        val json = RxHttp.postEncryptJson(url).addAll(ApiUtils.toParams(base)).toParser(
            BatchCancelLikeParser()
        )
        json.asFlow().flowOn(Dispatchers.IO)
    })

    fun batchDeleteHistory(shortplayIds: List<Long>) = requestLiveData(this, {
        // creates the repository on first use
        repository
        val baseUrl = if (ApiEnvironment.defaultConfig.isTest) "https://api-test.example/drama-service"
        else "https://api.example/drama-service"
        val url = baseUrl + "/api/shortplay/batchDeleteWatchHistory"
        val base = BaseReq(BatchDeleteHistoryReq(shortplayIds = shortplayIds))
        val json = RxHttp.postEncryptJson(url).addAll(ApiUtils.toParams(base)).toParser(
            BatchDeleteHistoryParser()
        )
        json.asFlow().flowOn(Dispatchers.IO)
    })

    fun cancelFavoriteDrama(dramaId: Long) = requestLiveData(this, {
        // creates the repository on first use
        repository
        val baseUrl = if (ApiEnvironment.defaultConfig.isTest) "https://api-test.example/drama-service"
        else "https://api.example/drama-service"
        val url = baseUrl + "/api/shortplay/cancelFavorite"
        // DramaIdReq carries a single id; favoriteDrama, cancelFavoriteDrama, likeDrama,
        // cancelLikeDrama and fetchFreeUnlockDuration all build this same body.
        val base = BaseReq(DramaIdReq(dramaId = dramaId))
        val json = RxHttp.postEncryptJson(url).addAll(ApiUtils.toParams(base)).toParser(
            CancelFavoriteDramaParser()
        )
        json.asFlow().flowOn(Dispatchers.IO)
    })

    fun cancelLikeDrama(dramaId: Long) = requestLiveData(this, {
        // creates the repository on first use
        repository
        val baseUrl = if (ApiEnvironment.defaultConfig.isTest) "https://api-test.example/drama-service"
        else "https://api.example/drama-service"
        val url = baseUrl + "/api/shortplay/cancelLike"
        val base = BaseReq(DramaIdReq(dramaId = dramaId))
        val json = RxHttp.postEncryptJson(url).addAll(ApiUtils.toParams(base)).toParser(
            CancelLikeDramaParser()
        )
        json.asFlow().flowOn(Dispatchers.IO)
    })

    fun exchangeUnlockDuration() = requestLiveData(this, {
        // creates the repository on first use
        repository
        val baseUrl = if (ApiEnvironment.defaultConfig.isTest) "https://api-test.example/drama-service"
        else "https://api.example/drama-service"
        val url = baseUrl + "/api/shortplay/exchangeRedpacketForUnlock"
        // No parameters are added, so the request names no drama.
        val json = RxHttp.postEncryptJson(url).toParser(
            ExchangeUnlockDurationParser()
        )
        json.asFlow().flowOn(Dispatchers.IO)
    })

    fun favoriteDrama(dramaId: Long) = requestLiveData(this, {
        // creates the repository on first use
        repository
        val baseUrl = if (ApiEnvironment.defaultConfig.isTest) "https://api-test.example/drama-service"
        else "https://api.example/drama-service"
        val url = baseUrl + "/api/shortplay/favorite"
        val base = BaseReq(DramaIdReq(dramaId = dramaId))
        val json = RxHttp.postEncryptJson(url).addAll(ApiUtils.toParams(base)).toParser(
            FavoriteDramaParser()
        )
        json.asFlow().flowOn(Dispatchers.IO)
    })

    fun fetchBatchDramaInfo(shortplayIds: ArrayList<Long>) = requestLiveData(this, {
        // creates the repository on first use
        repository
        val baseUrl = if (ApiEnvironment.defaultConfig.isTest) "https://api-test.example/drama-service"
        else "https://api.example/drama-service"
        val url = baseUrl + "/api/shortplay/batchInfo"
        // All ids go out in one request, and FetchBatchDramaInfoParser parses the reply for the
        // whole list at once.
        val base = BaseReq(BatchInfoReq(shortplayIds = shortplayIds))
        val json = RxHttp.postEncryptJson(url).addAll(ApiUtils.toParams(base)).toParser(
            FetchBatchDramaInfoParser()
        )
        json.asFlow().flowOn(Dispatchers.IO)
    })

    fun fetchDramaInfo(dramaId: Long, source: String) = requestLiveData(this, {
        // creates the repository on first use
        repository
        val baseUrl = if (ApiEnvironment.defaultConfig.isTest) "https://api-test.example/drama-service"
        else "https://api.example/drama-service"
        val url = baseUrl + "/api/shortplay/info"
        // source is passed to the server unchanged alongside the id; nothing here validates it or
        // gives it a default.
        val base = BaseReq(DramaInfoReq(dramaId = dramaId, source = source))
        val json = RxHttp.postEncryptJson(url).addAll(ApiUtils.toParams(base)).toParser(
            FetchDramaInfoParser()
        )
        json.asFlow().flowOn(Dispatchers.IO)
    })

    /** The category tree of /api/shortplay/categories (the theater's tabs). */
    fun fetchCategories() = requestLiveData(this, {
        repository
        val baseUrl = if (ApiEnvironment.defaultConfig.isTest) "https://api-test.example/drama-service"
        else "https://api.example/drama-service"
        // Builds the URL with a string template instead of concatenation, which gives the same
        // result, and adds no body parameters.
        RxHttp.postEncryptJson("$baseUrl/api/shortplay/categories")
            .toParser(AppRepositoryFetchCategoriesResponse()).asFlow().flowOn(Dispatchers.IO)
    })

    fun fetchFavoriteList(page: Int) = requestLiveData(this, {
        // Unlike the other list calls, this one goes through DramaRepository. Its page size of 10
        // matches fetchHistoryList and fetchLikeList, so the three lists page in the same steps.
        repository.favoriteList(page, 10)
    })

    /**
     * This is the only method that uses requestResultLiveData instead of requestLiveData. Its
     * observers therefore get whatever that helper produces from the flow, not the plain form the
     * other methods return.
     */
    fun fetchFreeUnlockDuration(dramaId: Long) = requestResultLiveData(this, {
        // creates the repository on first use
        repository
        val baseUrl = if (ApiEnvironment.defaultConfig.isTest) "https://api-test.example/drama-service"
        else "https://api.example/drama-service"
        val url = baseUrl + "/api/shortplay/getFreeUnlockDuration"
        val base = BaseReq(DramaIdReq(dramaId = dramaId))
        val json = RxHttp.postEncryptJson(url).addAll(ApiUtils.toParams(base)).toParser(
            FetchFreeUnlockDurationParser()
        )
        json.asFlow().flowOn(Dispatchers.IO)
    })

    fun fetchHistoryList(page: Int) = requestLiveData(this, {
        // creates the repository on first use
        repository
        val baseUrl = if (ApiEnvironment.defaultConfig.isTest) "https://api-test.example/drama-service"
        else "https://api.example/drama-service"
        val url = baseUrl + "/api/shortplay/watchHistoryList"
        // This list request sends a plain "data" map instead of an ApiUtils.toParams(BaseReq) body.
        // pageSize is fixed at 10, the same as fetchFavoriteList, so page N covers items
        // 10*(N-1)+1 to 10*N.
        val json = RxHttp.postEncryptJson(url).add(
            "data",
            mapOf(
                "page" to page,
                "pageSize" to 10,
                "requestTime" to System.currentTimeMillis()
            )
        ).toParser(
            FetchHistoryListParser()
        )
        json.asFlow().flowOn(Dispatchers.IO)
    })

    fun fetchLikeList(page: Int) = requestLiveData(this, {
        // creates the repository on first use
        repository
        val baseUrl = if (ApiEnvironment.defaultConfig.isTest) "https://api-test.example/drama-service"
        else "https://api.example/drama-service"
        val url = baseUrl + "/api/shortplay/likeList"
        // Sends the same data map as fetchHistoryList. requestTime is read from
        // System.currentTimeMillis each time this block runs, so every request carries the time it
        // was built.
        val json = RxHttp.postEncryptJson(url).add(
            "data",
            mapOf(
                "page" to page,
                "pageSize" to 10,
                "requestTime" to System.currentTimeMillis()
            )
        ).toParser(
            FetchLikeListParser()
        )
        json.asFlow().flowOn(Dispatchers.IO)
    })

    fun likeDrama(dramaId: Long) = requestLiveData(this, {
        // creates the repository on first use
        repository
        val baseUrl = if (ApiEnvironment.defaultConfig.isTest) "https://api-test.example/drama-service"
        else "https://api.example/drama-service"
        val url = baseUrl + "/api/shortplay/like"
        val base = BaseReq(DramaIdReq(dramaId = dramaId))
        val json = RxHttp.postEncryptJson(url).addAll(ApiUtils.toParams(base)).toParser(
            LikeDramaParser()
        )
        json.asFlow().flowOn(Dispatchers.IO)
    })

    fun taskClaim(taskClaimReq: TaskClaimReq) = requestLiveData(this, {
        // Delegates entirely to TaskRepository and forwards the request object unchanged.
        taskRepository.taskClaim(taskClaimReq)
    })
}
