/*
 * Carries the caller's ApiCallback on a BaseApiTask for the withdrawal center request.
 * onWithdrawalCenterSuccess takes a WithdrawalCenterResp, the type
 * RequestEngine.fetchWithdrawalCenter declares. The start, cancellation check, action data, raw
 * result and error hooks are overridden, and each, like the typed method, is one delegated call
 * with its own id, this, and its arguments.
 */
package com.zalroro.ad.yzz.network.engine;

import android.content.Context;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.network.bean.response.WithdrawalCenterResp;
import com.zalroro.ad.yzz.network.result.ActionData;
import com.zalroro.ad.yzz.network.result.BaseApiTask;

public class WithdrawalCenterTask extends BaseApiTask {
    public final RequestEngine.ApiCallback callback;

    /**
     * The engine argument is not kept; BaseApiTask receives context and responseClass.
     */
    public WithdrawalCenterTask(RequestEngine engine, Context context, Class responseClass, RequestEngine.ApiCallback callback) {
        super(context, responseClass);

        this.callback = callback;
    }

    public void onWithdrawalCenterSuccess(String str, WithdrawalCenterResp withdrawalCenterResp) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9361, this, str, withdrawalCenterResp);
    }

    @Override
    public void onError(String result, String info) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9363, this, result, info);
    }

    @Override
    public void onResult(String result, Object info) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9364, this, result, info);
    }

    @Override
    public void onActionData(ActionData data) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9362, this, data);
    }

    @Override
    public void onStart() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9454, this, null);
    }

    @Override
    public boolean isCancelled() {
        // The boolean is whatever the delegated call returns.
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-9453, this, null);
    }
}
