/*
 * Carries a GetPageMsgReq, a second Context and the caller's ApiCallback through a BaseApiTask.
 * onPageMsgSuccess takes an AdResponse3, the response type that RequestEngine.requestPageMsg,
 * fetchPageMsg and loadPage declare for their callbacks. Each overridden hook and the typed method
 * is one delegated call with its own id, this, and its arguments.
 */
package com.zalroro.ad.yzz.network.engine;

import android.content.Context;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.network.bean.request.GetPageMsgReq;
import com.zalroro.ad.yzz.network.bean.response.AdResponse3;
import com.zalroro.ad.yzz.network.result.ActionData;
import com.zalroro.ad.yzz.network.result.BaseApiTask;

public class PageMsgTask extends BaseApiTask {
    /**
     * Kept separate from the context passed to BaseApiTask, so the task can hold two different
     * contexts.
     */
    public final Context appContext;
    public final GetPageMsgReq request;
    public final RequestEngine.ApiCallback callback;

    /**
     * The engine argument is not stored. The other three values are assigned after the superclass
     * constructor returns.
     */
    public PageMsgTask(RequestEngine engine, Context context, Class responseClass, Context appContext, GetPageMsgReq request, RequestEngine.ApiCallback callback) {
        super(context, responseClass);
        this.appContext = appContext;
        this.request = request;
        this.callback = callback;
    }

    public void onPageMsgSuccess(String str, AdResponse3 adResponse3) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9353, this, str, adResponse3);
    }

    @Override
    public void onError(String result, String info) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9355, this, result, info);
    }

    @Override
    public void onResult(String result, Object info) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9356, this, result, info);
    }

    @Override
    public void onActionData(ActionData data) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9354, this, data);
    }

    @Override
    public void onStart() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9350, this, null);
    }

    @Override
    public boolean isCancelled() {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-9349, this, null);
    }
}
