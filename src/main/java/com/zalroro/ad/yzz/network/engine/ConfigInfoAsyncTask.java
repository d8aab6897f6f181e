/*
 * Drives a config info request through BaseApiTask while holding the caller's ApiCallback.
 * onConfigInfoLoaded receives a ConfigInfoResp, the type that RequestEngine.requestConfig and
 * requestUserConfig declare for their callbacks. That method and every overridden hook are each a
 * single delegated call with a fixed id, this, and the arguments.
 */
package com.zalroro.ad.yzz.network.engine;

import android.content.Context;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.network.bean.response.ConfigInfoResp;
import com.zalroro.ad.yzz.network.result.ActionData;
import com.zalroro.ad.yzz.network.result.BaseApiTask;

public class ConfigInfoAsyncTask extends BaseApiTask {
    public final RequestEngine.ApiCallback callback;

    /**
     * The engine argument goes unused here; the superclass gets context and responseClass.
     */
    public ConfigInfoAsyncTask(RequestEngine engine, Context context, Class responseClass, RequestEngine.ApiCallback callback) {
        super(context, responseClass);

        this.callback = callback;
    }

    public void onConfigInfoLoaded(String str, ConfigInfoResp configInfoResp) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9391, this, str, configInfoResp);
    }

    @Override
    public void onError(String result, String info) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9385, this, result, info);
    }

    @Override
    public void onResult(String result, Object info) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9386, this, result, info);
    }

    @Override
    public void onActionData(ActionData data) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9392, this, data);
    }

    @Override
    public void onStart() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9388, this, null);
    }

    @Override
    public boolean isCancelled() {
        // Returns the delegated call's boolean directly.
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-9387, this, null);
    }
}
