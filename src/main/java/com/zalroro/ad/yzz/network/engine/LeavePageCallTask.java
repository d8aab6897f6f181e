/*
 * Holds the caller's ApiCallback on a BaseApiTask for a leave-page request. onLeavePageSuccess
 * takes a LeavePageResp, the type RequestEngine.reportLeavePage declares for its callback. The
 * start, cancellation check, action data, raw result and error hooks are overridden, each as one
 * delegated call with its own id that passes this and the hook's arguments.
 */
package com.zalroro.ad.yzz.network.engine;

import android.content.Context;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.network.bean.response.LeavePageResp;
import com.zalroro.ad.yzz.network.result.ActionData;
import com.zalroro.ad.yzz.network.result.BaseApiTask;

public class LeavePageCallTask extends BaseApiTask {
    public final RequestEngine.ApiCallback callback;

    /**
     * Context and responseClass go to BaseApiTask; the engine argument is not stored.
     */
    public LeavePageCallTask(RequestEngine engine, Context context, Class responseClass, RequestEngine.ApiCallback callback) {
        super(context, responseClass);

        this.callback = callback;
    }

    public void onLeavePageSuccess(String str, LeavePageResp leavePageResp) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9371, this, str, leavePageResp);
    }

    @Override
    public void onError(String result, String info) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9365, this, result, info);
    }

    @Override
    public void onResult(String result, Object info) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9366, this, result, info);
    }

    @Override
    public void onActionData(ActionData data) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9372, this, data);
    }

    @Override
    public void onStart() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9368, this, null);
    }

    @Override
    public boolean isCancelled() {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-9367, this, null);
    }
}
