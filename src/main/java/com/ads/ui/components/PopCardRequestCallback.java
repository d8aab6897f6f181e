/*
 * RequestEngine.ApiCallback that carries a controller, a PopCardCallback, a String key and an
 * AdConfig, all fixed at construction. onFailed and onSuccess are marked as overrides, while
 * onData takes a typed FeedbackResp and carries no @Override. Each method forwards its two
 * arguments, together with this callback, to the runtime.
 */
package com.ads.ui.components;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig;
import com.zalroro.ad.yzz.network.bean.response.FeedbackResp;
import com.zalroro.ad.yzz.network.engine.RequestEngine;

public final class PopCardRequestCallback implements RequestEngine.ApiCallback {
    public final PopCardController controller;
    public final PopCardController.PopCardCallback callback;
    public final String key;
    public final AdConfig config;

    /**
     * Parameter order is controller, callback, key, config; only key is a String, so a swapped
     * argument here fails to compile.
     */
    public PopCardRequestCallback(PopCardController controller, PopCardController.PopCardCallback callback, String key, AdConfig config) {
        this.controller = controller;
        this.callback = callback;
        this.key = key;
        this.config = config;
    }

    public void onData(String str, FeedbackResp feedbackResp) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7970, this, str, feedbackResp);
    }

    @Override
    public void onFailed(String str, String str2) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7969, this, str, str2);
    }

    @Override
    public void onSuccess(String str, Object dataObj) {
        // No cast is done in this method; dataObj reaches the runtime as a plain Object.
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7972, this, str, dataObj);
    }
}
