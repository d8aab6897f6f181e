/*
 * Pairs a BaseApiTask for an ad list request with the caller's ApiCallback, kept in a public final
 * field set once by the constructor. The overridden hooks onStart, isCancelled, onActionData,
 * onResult and onError each reduce to one delegated call with a distinct id, plus this and their
 * arguments. The AdListResp-typed onAdListSuccess works the same way.
 */
package com.zalroro.ad.yzz.network.engine;

import android.content.Context;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.network.bean.response.AdListResp;
import com.zalroro.ad.yzz.network.result.ActionData;
import com.zalroro.ad.yzz.network.result.BaseApiTask;

public class AdListTask extends BaseApiTask {
    public final RequestEngine.ApiCallback callback;

    public AdListTask(RequestEngine engine, Context context, Class responseClass, RequestEngine.ApiCallback callback) {
        super(context, responseClass);

        this.callback = callback;
    }

    public void onAdListSuccess(String str, AdListResp adListResp) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9295, this, str, adListResp);
    }

    @Override
    public void onError(String result, String info) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9289, this, result, info);
    }

    @Override
    public void onResult(String result, Object info) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9290, this, result, info);
    }

    @Override
    public void onActionData(ActionData data) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9296, this, data);
    }

    @Override
    public void onStart() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9292, this, null);
    }

    @Override
    public boolean isCancelled() {
        // Whatever boolean the delegated call yields is returned as is; this class keeps no
        // cancellation flag.
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-9291, this, null);
    }
}
