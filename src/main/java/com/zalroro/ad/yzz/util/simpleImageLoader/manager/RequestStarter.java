/*
 * Runnable that pairs one RequestTracker with a Context so starting it can be scheduled as a task.
 * run passes this instance to the dispatcher class.
 */
package com.zalroro.ad.yzz.util.simpleImageLoader.manager;

import android.content.Context;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;

/**
 * 启动请求的Runnable
 */
public final class RequestStarter implements Runnable {
    /**
     * Both fields are final and fixed at construction.
     */
    public final RequestTracker tracker;
    public final Context context;

    public RequestStarter(RequestTracker tracker, Context context) {
        this.tracker = tracker;
        this.context = context;
    }

    @Override
    public void run() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7376, this, (Object[]) null);
    }



}
