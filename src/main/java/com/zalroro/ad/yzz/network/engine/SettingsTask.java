/*
 * Wraps a settings request in a BaseApiTask that keeps the caller's ApiCallback and overrides only
 * onResult and onError. onSettingsSuccess takes a SettingsResp, the type
 * RequestEngine.fetchSettings declares. Each body is one delegated call with a distinct id.
 */
package com.zalroro.ad.yzz.network.engine;

import android.content.Context;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.network.bean.response.SettingsResp;
import com.zalroro.ad.yzz.network.result.BaseApiTask;

public class SettingsTask extends BaseApiTask {
    public final RequestEngine.ApiCallback callback;

    /**
     * The engine argument is ignored; callback is stored after the superclass constructor runs.
     */
    public SettingsTask(RequestEngine engine, Context context, Class responseClass, RequestEngine.ApiCallback callback) {
        super(context, responseClass);

        this.callback = callback;
    }

    public void onSettingsSuccess(String str, SettingsResp settingsResp) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9382, this, str, settingsResp);
    }

    @Override
    public void onError(String result, String info) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9384, this, result, info);
    }

    @Override
    public void onResult(String result, Object info) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9381, this, result, info);
    }
}
