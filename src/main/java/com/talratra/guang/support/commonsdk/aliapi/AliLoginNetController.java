/*
 * Sends Alipay-related POST requests to the commerce host: binding an Alipay account, fetching a
 * login sign, exchanging an auth code for auth info, and reporting a payment result. Each method
 * builds a small JSON body and forms the URL with NetSeverUtils from the commerce host, a service
 * name and one of the path constants. It then builds an OkHttpBaseNetRequest and starts it at
 * once. Replies go to the caller's listeners, except for the payment result, whose reply is
 * dropped.
 */
package com.talratra.guang.support.commonsdk.aliapi;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.talratra.guang.base.net.BaseNetController;
import com.talratra.guang.base.net.NetSeverUtils;
import com.talratra.guang.base.net.okhttp.OkHttpBaseNetRequest;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

public class AliLoginNetController extends BaseNetController {

    private static final String TAG = "AliLoginNetController";// 日志标记

    /**
     * Paths joined to the host and service name by NetSeverUtils.getUrl. Each is used by exactly
     * one method.
     */
    private static final String GET_AUTH_INFO = "/api/auth/getAuthInfo";
    private static final String ALI_BIND = "/api/account/bindAli";
    private static final String LOGIN_SIGN = "/api/auth/getSign";
    private static final String ALIPAY_RESULT = "/api/sdk/error/alipay_trade_app_pay_response";

    /**
     * Reports commerce_pay_service, but every method here also names its service explicitly when
     * building the URL.
     */
    @Override
    public String getFunName() {
        return "commerce_pay_service";
    }

    public AliLoginNetController(Context context) {
        super(context);
    }


    public void bindAli(String aliOpenId, String aliUserId, Listener success, ErrorListener error) {
        JSONObject jsonObject = new JSONObject();
        // A failed put is only printed, and the request still goes out with whatever keys were
        // added.
        try {
            jsonObject.put("aliOpenId", aliOpenId);
            jsonObject.put("aliUserId", aliUserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike the other methods, binding uses commerce_account_service.
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), "commerce_account_service", ALI_BIND);
        OkHttpBaseNetRequest request = (OkHttpBaseNetRequest) requestBuilder().Url(url)
                .Json(jsonObject).Success(success).Fail(error).Method(Request.Method.POST).build();
        request.request();
    }

    /**
     * 获取登录验证信息
     */
    public void getAiLoginSign(Listener success, ErrorListener error) {
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), "commerce_pay_service", LOGIN_SIGN);
        // Carries no body fields, only the POST itself.
        OkHttpBaseNetRequest request = (OkHttpBaseNetRequest) requestBuilder().Url(url)
                .Json(null).Success(success).Fail(error).Method(Request.Method.POST).build();
        request.request();
    }

    /**
     * 获取验证信息
     */
    public void getAuthInfo(String appId, String code, Listener success, ErrorListener error) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", appId);
            jsonObject.put("code", code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), "commerce_pay_service", GET_AUTH_INFO);
        OkHttpBaseNetRequest request = (OkHttpBaseNetRequest) requestBuilder().Url(url)
                .Json(jsonObject).Success(success).Fail(error).Method(Request.Method.POST).build();
        request.request();
    }

    /**
     * 上传支付结果
     */
    public void uploadAlipayResult(String alipayResult, String orderId) {
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), "commerce_pay_service", ALIPAY_RESULT);
        JSONObject json = new JSONObject();
        try {
            json.put("alipayResult", alipayResult);
            json.put("orderId", orderId);
        } catch (JSONException ignored) {
        }
        // Fire-and-forget: both listeners ignore the outcome, so callers get no signal whether the
        // result arrived.
        OkHttpBaseNetRequest request = (OkHttpBaseNetRequest) requestBuilder().Url(url)
                .Json(json).Success(new Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonRes) {
                        // do nothing
                    }
                }).Fail(new ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // do nothing
                    }
                }).Method(Request.Method.POST).build();
        request.request();
    }

}
