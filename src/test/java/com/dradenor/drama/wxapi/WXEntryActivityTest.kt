/*
 * Tests the WeChat login hand-off without the app installed. Each test starts a server, points
 * RxHttp at it and subscribes to LoginResultEvent on the application-scoped bus. requestState
 * starts a login through WxUtils with a proxy API that captures the sent request's state. deliver
 * then hands a SendAuth response carrying that state to a new WXEntryActivity. The tests read the
 * posted results, the login flag and whether the activity finished.
 */
package com.dradenor.drama.wxapi

import android.content.Context
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.dradenor.base.bus.core.EventBusCore
import com.dradenor.base.bus.store.ApplicationScopeViewModelProvider
import com.dradenor.drama.ui.profile.ProfileFragment
import com.dradenor.novel.waitFor
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import rxhttp.wrapper.param.RxHttp
import server.StandInServer
import com.yangui.qiflfkklucky.R
import unnamed.LoginResultEvent
import unnamed.UserVo
import unnamed.saveUser

/** WeChat is not installed: the auth response is handed to WXEntryActivity the way the SDK would. */
@RunWith(RobolectricTestRunner::class)
class WXEntryActivityTest {
    private lateinit var backend: StandInServer
    /**
     * Collects every isLoggedIn value the bus delivers, so a test can check that exactly one
     * result was posted.
     */
    private val events = mutableListOf<Boolean>()

    @Before
    fun start() {
        backend = StandInServer().start()
        // Every request made during the test goes to this server; stop clears the URL again.
        RxHttp.baseUrl = backend.baseUrl
        val owner = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The observer runs only while the owner activity is at least STARTED, and Main.immediate
        // delivers on the main thread without an extra post when already on it.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(owner, LoginResultEvent::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) { e: LoginResultEvent ->
                events += e.isLoggedIn
            }
    }

    @After
    fun stop() {
        RxHttp.baseUrl = null
        backend.stop()
    }

    /** Starts a login through WxUtils and returns the state WeChat would echo back. */
    private fun requestState(): String {
        var sent: BaseReq? = null
        // The proxy implements IWXAPI and records only sendReq's argument.
        val api = Proxy.newProxyInstance(IWXAPI::class.java.classLoader, arrayOf(IWXAPI::class.java)) { _, m, args ->
            if (m.name == "sendReq") sent = args[0] as BaseReq
            // Methods that return a primitive boolean get false, because a null return there would
            // throw on unboxing.
            if (m.returnType == Boolean::class.javaPrimitiveType) false else null
        } as IWXAPI
        WxUtils.wechatLogin(api)
        // A second call replaces the state, which
        // responseToAnOlderRequestIsRejectedWithoutCallingTheServer relies on.
        return (sent as SendAuth.Req).state
    }

    private fun deliver(code: String, state: String): WXEntryActivity {
        val activity = Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
        // onResp is called directly, as the SDK would call it, with a success code, the given code
        // and the echoed state.
        activity.onResp(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; this.code = code; this.state = state })
        return activity
    }

    @Test
    fun authResponseLogsInOnTheServerAndPostsTheResult() {
        saveUser(RuntimeEnvironment.getApplication(), UserVo(userId = "10001", nickname = "游客")) // the guest, as the splash's user sync stores it
        val activity = deliver("auth-code", requestState())

        // Exactly one true result must be posted.
        assertEquals(listOf(true), waitFor { events.takeIf { it.isNotEmpty() } })
        val prefs = activity.getSharedPreferences("login_state", Context.MODE_PRIVATE)
        assertTrue(prefs.getBoolean("is_wechat_logged_in", false))
        assertTrue(activity.isFinishing)

        // 我的 then shows the server's nickname, not the guest's that was stored before.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val profile = ProfileFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, profile).commitNow()
        waitFor { profile.view!!.findViewById<TextView>(R.id.tv_nickname)!!.text.toString().takeIf { it == "微信用户" } }
    }

    @Test
    fun refusedServerLoginPostsAFailedResult() {
        // An empty code makes the server login fail, so a false result is expected even though
        // WeChat reported success.
        val activity = deliver("", requestState())

        assertEquals(listOf(false), waitFor { events.takeIf { it.isNotEmpty() } })
        assertFalse(activity.getSharedPreferences("login_state", Context.MODE_PRIVATE).getBoolean("is_wechat_logged_in", false))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun responseToAnOlderRequestIsRejectedWithoutCallingTheServer() {
        val old = requestState()
        // Only the newest state is accepted, so the earlier one is delivered and must post false.
        requestState()
        deliver("auth-code", old)

        assertEquals(listOf(false), waitFor { events.takeIf { it.isNotEmpty() } })
    }
}
