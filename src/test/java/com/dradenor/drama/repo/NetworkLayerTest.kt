package com.dradenor.drama.repo

import com.dradenor.drama.bean.req.BaseReq
import com.dradenor.drama.bean.req.DramaIdReq
import com.dradenor.drama.bean.req.TaskSubmitReq
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rxhttp.asFlow
import rxhttp.toParser
import rxhttp.toResponse
import rxhttp.wrapper.param.RxHttp
import server.StandInBackend
import unnamed.ApiUtils
import unnamed.DramaRepository

/** The app's requests, as its repositories build them, against the backend stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class NetworkLayerTest {
    @get:Rule
    val backend = StandInBackend()

    private fun post(path: String, req: Any? = null) = RxHttp.postEncryptJson("https://api.example/drama-service$path")
        .apply { if (req != null) addAll(ApiUtils.toParams(BaseReq(req))) }

    @Test
    fun favoriteShowsInTheRepositoryFavoritesList() = runBlocking {
        post("/api/shortplay/favorite", DramaIdReq(1003)).toParser(FavoriteDramaParser()).asFlow().first()

        val list = DramaRepository().favoriteList(1, 10).first()

        assertEquals(listOf(1003L), list.map { it.id })
        assertTrue(list.single().isFavorite)
    }

    @Test
    fun errorEnvelopeReachesTheCallerWithItsCodeAndMessage() = runBlocking {
        val signIn = TaskSubmitReq(ecpm = 0.0, taskId = 3, userTaskId = 0, round = 0)
        post("/api/task/submit", signIn).toParser(TaskSubmitParser()).asFlow().first()
        try {
            post("/api/task/submit", signIn).toParser(TaskSubmitParser()).asFlow().first()
            fail("a second sign-in on one day must fail")
        } catch (t: Throwable) {
            assertEquals(1001, ApiUtils.errorCode(t))
            assertEquals("今日已签到", ApiUtils.errorMessage(t))
        }
    }
}
