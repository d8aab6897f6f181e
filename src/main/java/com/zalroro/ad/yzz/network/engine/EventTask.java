/*
 * Runs an event request as a BaseApiTask with no callback field, unlike most tasks in this
 * package, so no caller is held here. onEventSuccess takes its response as a plain String. That
 * method and every overridden hook is one delegated call with a distinct id, passing this and the
 * arguments.
 */
package com.zalroro.ad.yzz.network.engine;

import android.content.Context;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.network.result.ActionData;
import com.zalroro.ad.yzz.network.result.BaseApiTask;

public class EventTask extends BaseApiTask {

    /**
     * The engine argument is not kept; BaseApiTask gets context and responseClass.
     */
    public EventTask(RequestEngine engine, Context context, Class responseClass) {
        super(context, responseClass);
    }

    public void onEventSuccess(String str, String eventResp) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9313, this, str, eventResp);
    }

    @Override
    public void onError(String result, String info) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9314, this, result, info);
    }

    @Override
    public void onResult(String result, Object info) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9319, this, result, info);
    }

    @Override
    public void onActionData(ActionData data) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9320, this, data);
    }

    @Override
    public void onStart() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9316, this, null);
    }

    @Override
    public boolean isCancelled() {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-9315, this, null);
    }
}
