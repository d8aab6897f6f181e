package server

import org.junit.rules.ExternalResource
import rxhttp.wrapper.param.RxHttp

/** Runs the backend stand-in on 127.0.0.1 around each test and points the app's requests at it. */
class StandInBackend : ExternalResource() {
    private lateinit var server: StandInServer

    override fun before() {
        server = StandInServer().start()
        RxHttp.baseUrl = server.baseUrl
    }

    override fun after() {
        RxHttp.baseUrl = null
        server.stop()
    }
}
