/*
 * Keeps the caller's ApiCallback on a BaseApiTask for a detail ad request. onDetailAdSuccess takes
 * a DetailAdResp, the response type RequestEngine.fetchAdDetail declares for its callback. The
 * overridden hooks onError, onResult, onActionData, isCancelled and onStart each make a single
 * delegated call with their own id, passing this and their arguments.
 */
package com.zalroro.ad.yzz.network.engine;

import android.content.Context;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.network.bean.response.DetailAdResp;
import com.zalroro.ad.yzz.network.result.ActionData;
import com.zalroro.ad.yzz.network.result.BaseApiTask;

public class DetailAdTask extends BaseApiTask {
    public final RequestEngine.ApiCallback callback;

    /**
     * Only context and responseClass go to BaseApiTask; the engine argument is discarded.
     */
    public DetailAdTask(RequestEngine engine, Context context, Class responseClass, RequestEngine.ApiCallback callback) {
        super(context, responseClass);

        this.callback = callback;
    }

    public void onDetailAdSuccess(String str, DetailAdResp detailAdResp) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9248, this, str, detailAdResp);
    }

    @Override
    public void onError(String result, String info) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9242, this, result, info);
    }

    @Override
    public void onResult(String result, Object info) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9247, this, result, info);
    }

    @Override
    public void onActionData(ActionData data) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9245, this, data);
    }

    @Override
    public boolean isCancelled() {
        // The answer comes from the delegated call; this class keeps no cancel flag.
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-9244, this, null);
    }

    @Override
    public void onStart() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9241, this, null);
    }

}
