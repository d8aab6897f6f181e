package server

import com.dradenor.drama.bean.req.BaseReq
import com.dradenor.drama.bean.req.TaskSubmitReq
import com.dradenor.drama.repo.TaskSubmitParser
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import rxhttp.asFlow
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp
import unnamed.ApiUtils

/** Runs the backend stand-in on 127.0.0.1 around each test and points the app's requests at it. */
class StandInBackend : ExternalResource() {
    lateinit var server: StandInServer

    override fun before() {
        server = StandInServer().start()
        RxHttp.baseUrl = server.baseUrl
    }

    override fun after() {
        RxHttp.baseUrl = null
        server.stop()
    }
}

/** Claims timed slots as the earn tab does (task 7): 0, 2, 4 pay 0.1 + 0.1 + 0.2 yuan cash, 1, 3, 5 pay 1000 coins in all. */
fun earn(vararg slots: Long) = runBlocking {
    for (slot in slots) {
        RxHttp.postEncryptJson("https://api.example/drama-service/api/task/submit")
            .addAll(ApiUtils.toParams(BaseReq(TaskSubmitReq(0.0, 7L, slot, 0))))
            .toParser(TaskSubmitParser()).asFlow().first()
    }
}
