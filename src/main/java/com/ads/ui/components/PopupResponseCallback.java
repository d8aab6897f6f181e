/*
 * ApiCallback that wraps one PopupRequestCallback. Its typed onData takes a LeavePageResp, whose
 * nested Banner type is what PopupManager.handleBanner accepts. Each method forwards its arguments
 * and this wrapper to the runtime, which can reach the wrapped callback through requestCallback.
 */
package com.ads.ui.components;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.network.bean.response.LeavePageResp;
import com.zalroro.ad.yzz.network.engine.RequestEngine;

public final class PopupResponseCallback implements RequestEngine.ApiCallback {
    public final PopupRequestCallback requestCallback;

    public PopupResponseCallback(PopupRequestCallback requestCallback) {
        this.requestCallback = requestCallback;
    }

    public void onData(String str,
            LeavePageResp leavePageResp) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7940, this, str, leavePageResp);
    }

    @Override
    public void onFailed(String str, String str2) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7939, this, str, str2);
    }

    @Override
    public void onSuccess(String str, Object dataObj) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7966, this, str, dataObj);
    }
}
