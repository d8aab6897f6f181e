/*
 * Keeps a caller's ApiCallback next to a BaseApiTask for an ad list request. Each overridden
 * lifecycle hook (start, cancellation check, action data, raw result and error) is one delegated
 * call with its own id, passing this and the hook's arguments. onAdListLoaded gets the response
 * already typed as AdListResp, where onResult receives an Object.
 */
package com.zalroro.ad.yzz.network.engine;

import android.content.Context;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.network.bean.response.AdListResp;
import com.zalroro.ad.yzz.network.result.ActionData;
import com.zalroro.ad.yzz.network.result.BaseApiTask;

public class AdListAsyncTask extends BaseApiTask {
    public final RequestEngine.ApiCallback callback;

    /**
     * The engine argument is not stored; BaseApiTask gets only the context and response class.
     */
    public AdListAsyncTask(RequestEngine engine, Context context, Class responseClass, RequestEngine.ApiCallback callback) {
        super(context, responseClass);

        this.callback = callback;
    }

    public void onAdListLoaded(String str, AdListResp adListResp) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9285, this, str, adListResp);
    }

    @Override
    public void onError(String result, String info) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9287, this, result, info);
    }

    @Override
    public void onResult(String result, Object info) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9288, this, result, info);
    }

    @Override
    public void onActionData(ActionData data) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9286, this, data);
    }

    @Override
    public void onStart() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9282, this, null);
    }

    @Override
    public boolean isCancelled() {
        // The boolean comes straight from the delegated call; nothing in this class caches it.
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-9281, this, null);
    }
}
