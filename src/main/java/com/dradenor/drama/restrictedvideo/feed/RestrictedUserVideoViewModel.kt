/*
 * Requests one page of feed videos and hands the result back as LiveData through requestLiveData,
 * which posts each decoded value and logs a failure without posting anything.
 */
package com.dradenor.drama.restrictedvideo.feed

import androidx.lifecycle.LiveData
import com.dradenor.base.base.BaseViewModel
import com.dradenor.drama.bean.res.DramaInfoRes
import com.dradenor.drama.ext.requestLiveData
import com.dradenor.drama.repo.ResponseParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import rxhttp.asFlow
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp
import unnamed.ApiEnvironment

/** The restricted user's video feed, page by page. */
class RestrictedUserVideoViewModel : BaseViewModel() {

    /** One page of feed videos; page 1 is the first. A failed request posts nothing. */
    fun fetchFeed(page: Int, size: Int): LiveData<List<DramaInfoRes>?> = requestLiveData(this, {
        // ApiEnvironment.defaultConfig.isTest picks the test server or the live one.
        val baseUrl = if (ApiEnvironment.defaultConfig.isTest) "https://api-test.example/drama-service"
        else "https://api.example/drama-service"
        val url = baseUrl + "/api/shortplay/videoFeed"
        // The body nests page, pageSize and the current time in milliseconds under "data". The
        // nullable list serializer turns a code-0 reply with null data into a null value rather
        // than an error.
        RxHttp.postEncryptJson(url).add(
            "data",
            mapOf("page" to page, "pageSize" to size, "requestTime" to System.currentTimeMillis())
        ).toParser(ResponseParser(ListSerializer(DramaInfoRes.serializer()).nullable))
            .asFlow().flowOn(Dispatchers.IO)
    })
}
