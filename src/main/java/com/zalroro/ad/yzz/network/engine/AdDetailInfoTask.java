/*
 * Holds a RequestEngine.ApiCallback for an ad detail info request built on CallbackApiTask, which
 * also takes a ResultIterator. Each handler body is one delegated call with its own fixed id,
 * passing this and the handler's arguments. Because this is passed, the delegated code can reach
 * the public callback field.
 */
package com.zalroro.ad.yzz.network.engine;

import android.content.Context;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.network.bean.response.AdDetailInfoResp;
import com.zalroro.ad.yzz.network.result.CallbackApiTask;
import com.zalroro.ad.yzz.network.result.ResultIterator;

public class AdDetailInfoTask extends CallbackApiTask {
    public final RequestEngine.ApiCallback callback;

    /**
     * The engine argument is dropped. Context, responseClass and resultIterator go to the
     * superclass before callback is stored.
     */
    public AdDetailInfoTask(RequestEngine engine, Context context, Class responseClass, ResultIterator resultIterator, RequestEngine.ApiCallback callback) {
        super(context, responseClass, resultIterator);
        this.callback = callback;
    }

    public void onAdDetailInfoSuccess(String str, AdDetailInfoResp adDetailInfoResp) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9396, this, str, adDetailInfoResp);
    }

    @Override
    public void onError(String path, String status) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9358, this, path, status);
    }

    @Override
    public void onResult(String result, Object info) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9395, this, result, info);
    }
}
