/*
 * Receives WeChat payment callbacks and reports each one with a toast and, for most results, a
 * PaymentResultEvent. onCreate hands the launching intent to the WeChat API, which calls onResp.
 * Only pay-type responses are examined, and every onResp call closes the activity.
 */
package com.dradenor.drama.wxapi

import android.os.Bundle
import android.view.WindowManager

import androidx.fragment.app.FragmentActivity

import com.dradenor.base.bus.core.EventBusCore
import com.dradenor.base.bus.store.ApplicationScopeViewModelProvider
import com.dradenor.base.toast.showCustomToast
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import unnamed.PaymentResultEvent

class WXPayEntryActivity : FragmentActivity(), IWXAPIEventHandler {

    private lateinit var iwxapi: IWXAPI
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        iwxapi = WXAPIFactory.createWXAPI(this, unnamed.ApiEnvironment.MM_APP_ID, false);
        iwxapi.handleIntent(intent, this)
    }

    /**
     * Requests coming from WeChat are ignored; this activity only reacts to responses.
     */
    override fun onReq(req: BaseReq?) {

    }


    override fun onResp(baseResp: BaseResp?) {
        if (baseResp != null && baseResp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Success posts isSuccess = true, while cancel and ERR_COMM post false. Any other code
            // only shows the failure toast and posts no event, so listeners hear nothing for it.
            when (baseResp.errCode) {
                BaseResp.ErrCode.ERR_OK -> {
                    showCustomToast("支付成功")
                    ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                        .postEvent(PaymentResultEvent::class.java.name, PaymentResultEvent(isSuccess = true), 0L)
                }

                BaseResp.ErrCode.ERR_USER_CANCEL -> {
                    showCustomToast("支付取消")
                    ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                        .postEvent(PaymentResultEvent::class.java.name, PaymentResultEvent(isSuccess = false), 0L)
                }

                BaseResp.ErrCode.ERR_COMM -> {
                    showCustomToast("支付失败")
                    ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                        .postEvent(PaymentResultEvent::class.java.name, PaymentResultEvent(isSuccess = false), 0L)
                }

                else -> showCustomToast("支付失败")
            }
            finish()
        } else {
            finish()
        }
    }
}
