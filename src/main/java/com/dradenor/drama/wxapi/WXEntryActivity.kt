/*
 * Receives the WeChat callbacks for this app's login and withdraw-confirmation requests and turns
 * them into app events. onCreate and onNewIntent pass the launching intent to the WeChat API,
 * which calls back onReq or onResp. A login success with a matching state goes to wechatLogin,
 * which posts the auth code to the server, stores the returned login flags and posts a
 * LoginResultEvent. hasHandledResponse is set by onResp and read by the delayed check in onResume,
 * so a return without any callback ends as a cancelled withdraw confirmation. The activity closes
 * itself once a result is handled.
 */
package com.dradenor.drama.wxapi

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.WindowManager

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.dradenor.base.bus.core.EventBusCore
import com.dradenor.base.bus.store.ApplicationScopeViewModelProvider
import com.dradenor.base.toast.showCustomToast
import com.dradenor.base.utils.SpUtils
import com.dradenor.drama.repo.AppRepositoryWechatLoginToResponse
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

import rxhttp.asFlow
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

import unnamed.ApiEnvironment
import unnamed.LoginRepository
import unnamed.LoginResultEvent

class WXEntryActivity : FragmentActivity(), IWXAPIEventHandler {

    // 标记是否收到过明确的微信回调(onResp)
    private var hasHandledResponse: Boolean = false
    private val appRepository = LoginRepository()
    /**
     * Set in onCreate before the first handleIntent call; onNewIntent relies on it already being
     * initialised.
     */
    private lateinit var iwxapi: IWXAPI
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        iwxapi = WXAPIFactory.createWXAPI(this, ApiEnvironment.MM_APP_ID, false);
        iwxapi.handleIntent(intent, this)
    }

    /**
     * Runs in lifecycleScope, so the request is cancelled if the activity is destroyed before it
     * completes. The map is sent under the "data" key, with requestTime in epoch milliseconds. The
     * response is parsed into the login data used by the collect block.
     */
    private fun wechatLogin(authCode: String) {
        lifecycleScope.launch {
            val baseUrl = if (ApiEnvironment.defaultConfig.isTest) "https://api-test.example/drama-service"
            else "https://api.example/drama-service"
            val url = "${baseUrl}/api/user/wechatlogin"

            val requestData = mapOf(
                "authCode" to authCode,
                "requestTime" to System.currentTimeMillis()
            )
            RxHttp.postEncryptJson(url)
                .add("data", requestData)
                .toParser(AppRepositoryWechatLoginToResponse())
                .asFlow()
                .flowOn(Dispatchers.IO)
                .catch {
                    // A failed server login ends the login like a refused one, so the login screen hears of it.
                    ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                        .postEvent(LoginResultEvent::class.java.name, LoginResultEvent(isLoggedIn = false), 0L)
                    finish()
                }
                .collect { loginData ->
                    applicationContext.applicationContext.getSharedPreferences("login_state", Context.MODE_PRIVATE).edit()
                        .putBoolean("is_wechat_logged_in", true)
                        .putLong("user_id", loginData.userId)
                        .apply()
                    val isWatchVideoLimit = loginData.isRestrictedUser
                    SpUtils.putBoolean("video_feed_restricted_user", isWatchVideoLimit)
                    val luckValue = loginData.isLuckUser
                    SpUtils.putBoolean("key_is_luck_user", luckValue)
                    // finish() only schedules the close, so the success event below is still
                    // posted within the same block.
                    finish()
                    ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                        .postEvent(LoginResultEvent::class.java.name, LoginResultEvent(isLoggedIn = true), 0L)
                }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent() pointing at the newest callback intent when this instance is
        // reused.
        setIntent(intent)
        iwxapi.handleIntent(intent, this)
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    override fun onReq(req: BaseReq?) {

        Log.e("wxLogin", "onReq")
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    override fun onResp(baseResp: BaseResp?) {
        Log.e("wxLogin", "onResp")
        // Set before any branch, so the delayed check in onResume sees that a callback arrived,
        // whatever its type or result.
        hasHandledResponse = true

        // 提现确认（微信确认窗返回）
        if (baseResp != null && baseResp.type == 26) {
            // Responses of type 26 are handed to WxUtils as a withdraw-confirmation result without
            // checking errCode here.
            WxUtils.dispatchWithdrawConfirmResp(baseResp as WXOpenBusinessView.Resp)
            finish()
            return
        }
        if (baseResp != null && baseResp is SendAuth.Resp) {
            val resp: SendAuth.Resp = baseResp
            when (baseResp.errCode) {
                BaseResp.ErrCode.ERR_OK -> {
                    Log.e("wxLogin", "onResp ERR_OK")
                    // The state must equal the one stored by the latest WxUtils.wechatLogin call.
                    // It is cleared even on a match, so a repeated callback is rejected and
                    // reported as a failed login.
                    if (!WxUtils.consumeAuthState(resp.state)) {
                        Log.e("wxLogin", "onResp state mismatch")
                        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                            .postEvent(LoginResultEvent::class.java.name, LoginResultEvent(isLoggedIn = false), 0L)
                        finish()
                        return
                    }
                    val authCode = resp.code
                    wechatLogin(authCode!!)
                }

                BaseResp.ErrCode.ERR_USER_CANCEL -> {
                    Log.e("wxLogin", "onResp ERR_USER_CANCEL")
                    ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                        .postEvent(LoginResultEvent::class.java.name, LoginResultEvent(isLoggedIn = false), 0L)
                    showCustomToast("取消")
                    finish()
                }

                BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                    Log.e("wxLogin", "onResp ERR_AUTH_DENIED")
                    ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                        .postEvent(LoginResultEvent::class.java.name, LoginResultEvent(isLoggedIn = false), 0L)
                    finish()
                }

                else -> finish()
            }
        } else {
            // Null responses, and types other than auth and type 26, close the activity without
            // posting any event.
            finish()
        }
    }

    /**
     * 回到本页时仍未收到微信回调，按用户取消处理提现确认。
     */
    private fun handleCancelWithdrawConfirm() {
        val resp = WXOpenBusinessView.Resp()
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL
        // The null extMsg becomes the event payload; dispatchWithdrawConfirmResp maps the cancel
        // code to status "cancel".
        resp.extMsg = null
        WxUtils.dispatchWithdrawConfirmResp(resp)
    }

    override fun onResume() {
        super.onResume()
        // Waits 300 ms after resume to give onResp time to run. If nothing arrived and the
        // activity isn't already closing, a cancelled withdraw confirmation is sent, even when the
        // activity was opened for a login.
        window.decorView.postDelayed({
            if (!hasHandledResponse && !isFinishing) {
                Log.e("wxLogin", "onResume without response, treat as cancel")
                handleCancelWithdrawConfirm()
                finish()
            }
        }, 300L)
    }
}
