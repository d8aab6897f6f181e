/*
 * ApiCallback that stores a SuccessCollector, a Context, three ints and an AdConfig. onData
 * receives a typed UpRpNumbersResp, the same type PopupManager.handleResponse accepts, while
 * onFailed and onSuccess receive a pair of Strings or a generic Object. PopupResponseCallback
 * wraps an instance of this class. Every method forwards its arguments, together with this
 * callback, to the runtime.
 */
package com.ads.ui.components;

import android.content.Context;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.ms.supporter.SuccessCollector;
import com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig;
import com.zalroro.ad.yzz.network.bean.response.UpRpNumbersResp;
import com.zalroro.ad.yzz.network.engine.RequestEngine;

public final class PopupRequestCallback implements RequestEngine.ApiCallback {
    public final SuccessCollector collector;
    public final Context context;
    public final int index;
    public final int count;
    public final int priority;
    public final AdConfig config;

    /**
     * The order is collector, context, index, count, priority, config; the three ints share a
     * type, so swapping any two of them still compiles.
     */
    public PopupRequestCallback(SuccessCollector collector, Context context, int index, int count, int priority, AdConfig config) {
        this.collector = collector;
        this.context = context;
        this.index = index;
        this.count = count;
        this.priority = priority;
        this.config = config;
    }

    public void onData(String str,
            UpRpNumbersResp upRpNumbersResp) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7965, this, str, upRpNumbersResp);
    }

    @Override
    public void onFailed(String str, String str2) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7968, this, str, str2);
    }

    @Override
    public void onSuccess(String str, Object dataObj) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7967, this, str, dataObj);
    }
}
