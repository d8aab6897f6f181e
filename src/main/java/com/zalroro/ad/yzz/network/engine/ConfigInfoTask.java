/*
 * Holds the caller's ApiCallback beside a BaseApiTask for config info, and adds
 * onConfigInfoSuccess, which takes the response already typed as ConfigInfoResp. onStart,
 * isCancelled, onActionData, onResult and onError are overridden. Each of them, like the typed
 * method, makes one delegated call with its own id, this, and its arguments.
 */
package com.zalroro.ad.yzz.network.engine;

import android.content.Context;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.network.bean.response.ConfigInfoResp;
import com.zalroro.ad.yzz.network.result.ActionData;
import com.zalroro.ad.yzz.network.result.BaseApiTask;

public class ConfigInfoTask extends BaseApiTask {
    public final RequestEngine.ApiCallback callback;

    /**
     * Nothing is kept from the engine argument. Context and responseClass go to BaseApiTask, and
     * callback is stored afterwards.
     */
    public ConfigInfoTask(RequestEngine engine, Context context, Class responseClass, RequestEngine.ApiCallback callback) {
        super(context, responseClass);

        this.callback = callback;
    }

    public void onConfigInfoSuccess(String str, ConfigInfoResp configInfoResp) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9297, this, str, configInfoResp);
    }

    @Override
    public void onError(String result, String info) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9299, this, result, info);
    }

    @Override
    public void onResult(String result, Object info) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9300, this, result, info);
    }

    @Override
    public void onActionData(ActionData data) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9298, this, data);
    }

    @Override
    public void onStart() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9390, this, null);
    }

    @Override
    public boolean isCancelled() {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-9389, this, null);
    }
}
