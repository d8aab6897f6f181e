/*
 * Wraps a feedback request in a BaseApiTask that keeps the caller's ApiCallback and overrides only
 * onResult and onError, and adds onFeedbackSuccess, which takes a FeedbackResp. Each body is one
 * delegated call with its own id, this, and the arguments.
 */
package com.zalroro.ad.yzz.network.engine;

import android.content.Context;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.network.bean.response.FeedbackResp;
import com.zalroro.ad.yzz.network.result.BaseApiTask;

public class FeedbackTask extends BaseApiTask {
    public final RequestEngine.ApiCallback callback;

    /**
     * The engine argument is ignored. callback is assigned only after BaseApiTask's constructor
     * returns.
     */
    public FeedbackTask(RequestEngine engine, Context context, Class responseClass, RequestEngine.ApiCallback callback) {
        super(context, responseClass);
        this.callback = callback;
    }

    public void onFeedbackSuccess(String str, FeedbackResp feedbackResp) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9357, this, str, feedbackResp);
    }

    @Override
    public void onError(String result, String info) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9359, this, result, info);
    }

    @Override
    public void onResult(String result, Object info) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9360, this, result, info);
    }
}
