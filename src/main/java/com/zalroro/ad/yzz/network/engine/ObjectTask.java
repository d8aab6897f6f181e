/*
 * Stores the caller's ApiCallback on a BaseApiTask typed to Object and overrides just onResult and
 * onError. Each delegates once with a distinct id, this, and its arguments.
 */
package com.zalroro.ad.yzz.network.engine;

import android.content.Context;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.network.result.BaseApiTask;

public class ObjectTask extends BaseApiTask<Object> {


    public final RequestEngine.ApiCallback callback;

    /**
     * Nothing is kept from the engine argument.
     */
    public ObjectTask(RequestEngine engine, Context context, Class responseClass, RequestEngine.ApiCallback callback) {
        super(context, responseClass);
        this.callback = callback;

    }

    @Override
    public void onResult(String result, Object info) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9284, this, result, info);
    }

    @Override
    public void onError(String result, String info) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9283, this, result, info);
    }
}
