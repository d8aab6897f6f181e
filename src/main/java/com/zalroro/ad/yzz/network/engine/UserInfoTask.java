/*
 * Wraps a user info request in a BaseApiTask that keeps the caller's ApiCallback and overrides
 * only onResult and onError. onUserInfoSuccess takes an AdInfoResponse, the type
 * RequestEngine.fetchUserInfo declares. Each body is one delegated call with a distinct id.
 */
package com.zalroro.ad.yzz.network.engine;

import android.content.Context;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.network.bean.response.AdInfoResponse;
import com.zalroro.ad.yzz.network.result.BaseApiTask;

public class UserInfoTask extends BaseApiTask {
    public final RequestEngine.ApiCallback callback;

    /**
     * The engine argument is dropped; callback is set after BaseApiTask's constructor.
     */
    public UserInfoTask(RequestEngine engine, Context context, Class responseClass, RequestEngine.ApiCallback callback) {
        super(context, responseClass);

        this.callback = callback;
    }

    public void onUserInfoSuccess(String str, AdInfoResponse adInfoResponse) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9380, this, str, adInfoResponse);
    }

    @Override
    public void onError(String result, String info) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9406, this, result, info);
    }

    @Override
    public void onResult(String result, Object info) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9379, this, result, info);
    }
}
