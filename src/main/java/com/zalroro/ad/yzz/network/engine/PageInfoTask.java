/*
 * Wraps a request in a BaseApiTask that keeps the caller's ApiCallback and overrides only onResult
 * and onError. onRequestSuccess takes a RequestResp, the type
 * RequestEngine.sendRequestWithCallback declares for its callback. Each body is one delegated call
 * with its own id.
 */
package com.zalroro.ad.yzz.network.engine;

import android.content.Context;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.network.bean.response.RequestResp;
import com.zalroro.ad.yzz.network.result.BaseApiTask;

public class PageInfoTask extends BaseApiTask {
    public final RequestEngine.ApiCallback callback;

    /**
     * The engine argument is discarded.
     */
    public PageInfoTask(RequestEngine engine, Context context, Class responseClass, RequestEngine.ApiCallback callback) {
        super(context, responseClass);

        this.callback = callback;
    }

    public void onRequestSuccess(String str, RequestResp requestResp) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9240, this, str, requestResp);
    }

    @Override
    public void onError(String result, String info) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9234, this, result, info);
    }

    @Override
    public void onResult(String result, Object info) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9239, this, result, info);
    }
}
