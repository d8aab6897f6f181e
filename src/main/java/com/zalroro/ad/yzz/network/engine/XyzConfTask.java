/*
 * Wraps a BaseApiTask that keeps the caller's ApiCallback and overrides only onResult and onError.
 * onXyzConfSuccess takes a PageConfigResponse, the type RequestEngine.fetchXyzConfig declares for
 * its callback. Each body is one delegated call with its own id.
 */
package com.zalroro.ad.yzz.network.engine;

import android.content.Context;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.network.bean.response.PageConfigResponse;
import com.zalroro.ad.yzz.network.result.BaseApiTask;

public class XyzConfTask extends BaseApiTask {
    public final RequestEngine.ApiCallback callback;

    /**
     * The engine argument is not stored.
     */
    public XyzConfTask(RequestEngine engine, Context context, Class responseClass, RequestEngine.ApiCallback callback) {
        super(context, responseClass);

        this.callback = callback;
    }

    public void onXyzConfSuccess(String str, PageConfigResponse adPageResponse) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9243, this, str, adPageResponse);
    }

    @Override
    public void onError(String result, String info) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9237, this, result, info);
    }

    @Override
    public void onResult(String result, Object info) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9238, this, result, info);
    }

}
