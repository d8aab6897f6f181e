/*
 * Sends a log request as a BaseApiTask that holds no callback, so this class keeps nothing for a
 * caller. onLogSuccess receives the response as a String. That method and each overridden hook,
 * including onStart and isCancelled, is one delegated call with its own id, this, and the
 * arguments.
 */
package com.zalroro.ad.yzz.network.engine;

import android.content.Context;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.network.result.ActionData;
import com.zalroro.ad.yzz.network.result.BaseApiTask;

public class LogTask extends BaseApiTask {


    /**
     * The engine argument is not stored; BaseApiTask gets context and responseClass.
     */
    public LogTask(RequestEngine engine, Context context, Class responseClass) {
        super(context, responseClass);
    }

    public void onLogSuccess(String str, String logResp) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9324, this, str, logResp);
    }

    @Override
    public void onError(String result, String info) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9321, this, result, info);
    }

    @Override
    public void onResult(String result, Object info) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9322, this, result, info);
    }

    @Override
    public void onActionData(ActionData data) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9327, this, data);
    }

    @Override
    public void onStart() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9323, this, null);
    }

    @Override
    public boolean isCancelled() {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-9318, this, null);
    }
}
