/*
 * Carries a GetConfReq and the caller's ApiCallback through a BaseApiTask. onConfigSuccess takes
 * an AdPageResponse, the type RequestEngine.fetchConfig declares for its callback; fetchConfig
 * also takes a GetConfReq. Each overridden hook and the typed method is one delegated call with a
 * distinct id, passing this and the arguments.
 */
package com.zalroro.ad.yzz.network.engine;

import android.content.Context;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.network.bean.request.GetConfReq;
import com.zalroro.ad.yzz.network.bean.response.AdPageResponse;
import com.zalroro.ad.yzz.network.result.ActionData;
import com.zalroro.ad.yzz.network.result.BaseApiTask;

public class ConfigTask extends BaseApiTask {
    /**
     * The field is final and public, so delegated bodies can reach it through the this they
     * receive.
     */
    public final GetConfReq request;
    public final RequestEngine.ApiCallback callback;

    /**
     * The engine argument is not stored.
     */
    public ConfigTask(RequestEngine engine, Context context, Class responseClass, GetConfReq request, RequestEngine.ApiCallback callback) {
        super(context, responseClass);

        this.request = request;
        this.callback = callback;
    }

    public void onConfigSuccess(String str, AdPageResponse adPageResponse) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9341, this, str, adPageResponse);
    }

    @Override
    public void onError(String result, String info) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9343, this, result, info);
    }

    @Override
    public void onResult(String result, Object info) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9344, this, result, info);
    }

    @Override
    public void onActionData(ActionData data) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9342, this, data);
    }

    @Override
    public void onStart() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9338, this, null);
    }

    @Override
    public boolean isCancelled() {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-9337, this, null);
    }
}
