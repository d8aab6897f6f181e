/*
 * Wraps a balance request in a BaseApiTask and keeps the caller's ApiCallback. The overridden
 * hooks (start, cancellation check, action data, raw result, error) and onBalanceSuccess, which
 * takes a BalanceResp, each consist of one delegated call with its own id, passing this and the
 * arguments. RequestEngine.requestBalance declares an ApiCallback<BalanceResp>, the same response
 * type.
 */
package com.zalroro.ad.yzz.network.engine;

import android.content.Context;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.network.bean.response.BalanceResp;
import com.zalroro.ad.yzz.network.result.ActionData;
import com.zalroro.ad.yzz.network.result.BaseApiTask;

public class BalanceTask extends BaseApiTask {
    public final RequestEngine.ApiCallback callback;

    /**
     * Only context and responseClass reach BaseApiTask; the engine argument is ignored.
     */
    public BalanceTask(RequestEngine engine, Context context, Class responseClass, RequestEngine.ApiCallback callback) {
        super(context, responseClass);

        this.callback = callback;
    }

    public void onBalanceSuccess(String str, BalanceResp balanceResp) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9309, this, str, balanceResp);
    }

    @Override
    public void onError(String result, String info) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9311, this, result, info);
    }

    @Override
    public void onResult(String result, Object info) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9312, this, result, info);
    }

    @Override
    public void onActionData(ActionData data) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9310, this, data);
    }

    @Override
    public void onStart() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9306, this, null);
    }

    @Override
    public boolean isCancelled() {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-9305, this, null);
    }
}
