/*
 * Holds the caller's ApiCallback on a BaseApiTask whose typed result method, onPageInfoLoaded,
 * takes a PageInfoResp. That is the type RequestEngine.fetchPageInfo and the callback form of
 * requestPageOptions declare. The overridden hooks for start, cancellation check, action data, raw
 * result and error each reduce to a single delegated call with their own id, this, and arguments.
 */
package com.zalroro.ad.yzz.network.engine;

import android.content.Context;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.network.bean.response.PageInfoResp;
import com.zalroro.ad.yzz.network.result.ActionData;
import com.zalroro.ad.yzz.network.result.BaseApiTask;

public class PageOptionsLoadTask extends BaseApiTask {
    public final RequestEngine.ApiCallback callback;

    /**
     * The engine argument is not kept; only context and responseClass go to BaseApiTask.
     */
    public PageOptionsLoadTask(RequestEngine engine, Context context, Class responseClass, RequestEngine.ApiCallback callback) {
        super(context, responseClass);

        this.callback = callback;
    }

    public void onPageInfoLoaded(String str, PageInfoResp pageInfoResp) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9329, this, str, pageInfoResp);
    }

    @Override
    public void onError(String result, String info) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9331, this, result, info);
    }

    @Override
    public void onResult(String result, Object info) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9332, this, result, info);
    }

    @Override
    public void onActionData(ActionData data) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9330, this, data);
    }

    @Override
    public void onStart() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9294, this, null);
    }

    @Override
    public boolean isCancelled() {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-9293, this, null);
    }
}
