/*
 * Pairs a BaseApiTask with the caller's ApiCallback and adds onPageInfoSuccess, typed to
 * PageInfoResp. onStart, isCancelled, onActionData, onResult and onError are overridden. Like the
 * typed method, each is one delegated call with a distinct id, this, and its arguments, so no
 * state besides callback lives in this class.
 */
package com.zalroro.ad.yzz.network.engine;

import android.content.Context;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.network.bean.response.PageInfoResp;
import com.zalroro.ad.yzz.network.result.ActionData;
import com.zalroro.ad.yzz.network.result.BaseApiTask;

public class PageOptionsTask extends BaseApiTask {
    public final RequestEngine.ApiCallback callback;

    /**
     * Context and responseClass reach the superclass; the engine argument is dropped.
     */
    public PageOptionsTask(RequestEngine engine, Context context, Class responseClass, RequestEngine.ApiCallback callback) {
        super(context, responseClass);

        this.callback = callback;
    }

    public void onPageInfoSuccess(String str, PageInfoResp pageInfoResp) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9339, this, str, pageInfoResp);
    }

    @Override
    public void onError(String result, String info) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9333, this, result, info);
    }

    @Override
    public void onResult(String result, Object info) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9334, this, result, info);
    }

    @Override
    public void onActionData(ActionData data) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9340, this, data);
    }

    @Override
    public void onStart() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9336, this, null);
    }

    @Override
    public boolean isCancelled() {
        // Returns the delegated call's boolean unchanged.
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-9335, this, null);
    }
}
