/*
 * Holds the caller's ApiCallback on a BaseApiTask for a withdrawal. Its typed result method takes
 * a WithdrawalResult, the type RequestEngine.requestWithdrawal declares for its callback. Each
 * overridden hook, including isCancelled and onStart, and onWithdrawalSuccess is a single
 * delegated call with a distinct id, passing this and the arguments.
 */
package com.zalroro.ad.yzz.network.engine;

import android.content.Context;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.network.bean.request.WithdrawalResult;
import com.zalroro.ad.yzz.network.result.ActionData;
import com.zalroro.ad.yzz.network.result.BaseApiTask;

public class WithdrawalTask extends BaseApiTask {
    public final RequestEngine.ApiCallback callback;

    /**
     * Only context and responseClass go to BaseApiTask; the engine argument is discarded.
     */
    public WithdrawalTask(RequestEngine engine, Context context, Class responseClass, RequestEngine.ApiCallback callback) {
        super(context, responseClass);

        this.callback = callback;
    }

    public void onWithdrawalSuccess(String str, WithdrawalResult withdrawalResp) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9218, this, str, withdrawalResp);
    }

    @Override
    public void onError(String result, String info) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9220, this, result, info);
    }

    @Override
    public void onResult(String result, Object info) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9217, this, result, info);
    }

    @Override
    public void onActionData(ActionData data) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9223, this, data);
    }

    @Override
    public boolean isCancelled() {
        // Nothing here tracks cancellation; the delegated call decides.
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-9246, this, null);
    }

    @Override
    public void onStart() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9219, this, null);
    }

}
