/*
 * Runs an app info request as a BaseApiTask that overrides only onResult and onError and adds
 * onAppInfoSuccess, typed to AppInfoResp. Each body is one delegated call with its own id, this,
 * and its arguments.
 */
package com.zalroro.ad.yzz.network.engine;

import android.content.Context;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.network.bean.response.AppInfoResp;
import com.zalroro.ad.yzz.network.result.BaseApiTask;

public class AppInfoTask extends BaseApiTask {
    public final RequestEngine.ApiCallback callback;
    /**
     * Held apart from the context given to BaseApiTask, so the two may be different contexts. Both
     * fields are set once in the constructor.
     */
    public final Context appContext;

    public AppInfoTask(RequestEngine engine, Context context, Class responseClass, Context appContext, RequestEngine.ApiCallback callback) {
        super(context, responseClass);
        this.appContext = appContext;
        this.callback = callback;

    }

    public void onAppInfoSuccess(String str, AppInfoResp appInfoResp) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9383, this, str, appInfoResp);
    }

    @Override
    public void onError(String result, String info) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9377, this, result, info);
    }

    @Override
    public void onResult(String result, Object info) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9378, this, result, info);
    }
}
