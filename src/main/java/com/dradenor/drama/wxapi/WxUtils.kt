/*
 * Starts WeChat requests for login, payment and merchant-transfer withdraw confirmation, and turns
 * withdraw responses into app events. wechatLogin stores a fresh random state in pendingAuthState,
 * and the callback activity checks it once through consumeAuthState; both use the same object
 * lock. The withdraw-confirm overloads build or take a query, send it to WeChat, and return false
 * when WeChat is not installed. The callback activity later passes WeChat's answer to
 * dispatchWithdrawConfirmResp, which posts a WxWithdrawConfirmEvent.
 */
package com.dradenor.drama.wxapi

import android.content.Context
import android.net.Uri

import com.dradenor.base.bus.core.EventBusCore
import com.dradenor.base.bus.store.ApplicationScopeViewModelProvider
import com.dradenor.drama.bean.req.PreOrderBean
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.json.JSONObject

import java.util.UUID

import unnamed.ApiEnvironment.MM_APP_ID
import unnamed.WxWithdrawConfirmEvent

object WxUtils {
    // 授权用商户转账｜提现
    private const val BUSINESS_TYPE_MERCHANT_TRANSFER = "requestMerchantTransfer"

    // 最近一次微信登录请求携带的 state，回调时核对后作废
    @Volatile
    private var pendingAuthState: String? = null

    /**
     * 核对登录回调中的 state 是否与最近一次发起的请求一致，核对后即作废
     */
    @Synchronized
    internal fun consumeAuthState(state: String?): Boolean {
        // Read and clear happen under one lock, so a state can match at most once. A null stored
        // state or a null incoming state gives false.
        val expected = pendingAuthState
        pendingAuthState = null
        return expected != null && expected == state
    }

    /**
     * 拉起微信确认窗发起商户转账提现；未安装微信时返回 false。
     *
     * @param query mchId、appId、package 的URL编码拼接串
     */
    fun wxWithdrawConfirm(context: Context, query: String, appId: String = MM_APP_ID): Boolean {
        val api = WXAPIFactory.createWXAPI(context, appId, false)
        api.registerApp(appId)
        if (!api.isWXAppInstalled) return false

        val req = WXOpenBusinessView.Req().apply {
            this.businessType = BUSINESS_TYPE_MERCHANT_TRANSFER
            this.query = query
        }
        // Returns sendReq's result; the user's actual answer arrives later through the entry
        // activity's onResp.
        return api.sendReq(req)
    }

    /**
     * 用 mchId、appId、package 拼接 query 后拉起微信确认窗
     */
    fun wxWithdrawConfirm(
        context: Context,
        mchId: String,
        packageInfo: String,
        appId: String = MM_APP_ID
    ): Boolean {
        // Each value is URL-encoded before joining, so an & or = inside a value can't split the
        // query; for example, mchId "a b" becomes mchId=a%20b.
        val query = buildString {
            append("mchId=").append(Uri.encode(mchId))
            append("&appId=").append(Uri.encode(appId))
            append("&package=").append(Uri.encode(packageInfo))
        }
        return wxWithdrawConfirm(context, query, appId)
    }

    fun dispatchWithdrawConfirmResp(resp: WXOpenBusinessView.Resp) {
        val status: String
        val payload: String?

        val extMsg = resp.extMsg
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // A null extMsg makes JSONObject("") throw, and non-JSON text throws too; runCatching
            // turns both into null. optString gives "" when "result" is absent, so all three cases
            // count as success, while {"result":"fail"} yields "fail".
            val result = runCatching {
                JSONObject(extMsg ?: "").optString("result")
            }.getOrNull()

            status = when (result) {
                null -> "success"
                "" -> "success"
                else -> result
            }
            payload = extMsg
        } else {
            // Any non-OK code becomes "cancel", including the synthetic cancel sent from
            // WXEntryActivity.onResume.
            status = "cancel"
            payload = extMsg
        }

        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .postEvent(
                WxWithdrawConfirmEvent::class.java.name,
                WxWithdrawConfirmEvent(result = status, extMsg = payload),
                0L
            )
    }

    /**
     * 微信登录
     */
    fun wechatLogin(context: Context) {
        val api = WXAPIFactory.createWXAPI(context, MM_APP_ID, false)
        api.registerApp(MM_APP_ID)
        wechatLogin(api)
    }

    fun wechatLogin(api: IWXAPI) {
        // Produces 32 hex characters. A new call replaces any state not yet consumed, so only the
        // latest login request can pass the check.
        val authState = UUID.randomUUID().toString().replace("-", "")
        synchronized(this) {
            pendingAuthState = authState
        }
        val sendAuthReq = SendAuth.Req().apply {
            this.scope = "snsapi_userinfo"
            this.state = authState
        }
        api.sendReq(sendAuthReq)
    }

    /**
     * 微信支付
     */
    fun wxPay(context: Context, data: PreOrderBean){
        val req = PayReq()
        req.appId = data.appid
        req.prepayId = data.prepayid
        req.nonceStr = data.noncestr
        req.timeStamp = data.timestamp
        req.packageValue = data.`package`
        req.sign = data.sign
        req.partnerId = data.partnerid
        // The API is created with the order's own appid, and every request field is copied
        // unchanged from the PreOrderBean.
        val api = WXAPIFactory.createWXAPI(context, data.appid)
        api.sendReq(req)
    }
}
