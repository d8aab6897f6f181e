/*
 * Runnable that fixes a controller, a Context, an AdConfig and an AdPageResponse at construction.
 * When it runs later it sees exactly those references, even if the controller's own fields have
 * changed in the meantime. run passes only this task to the runtime.
 */
package com.ads.ui.components;

import android.content.Context;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig;
import com.zalroro.ad.yzz.network.bean.response.AdPageResponse;

public final class PopCardDelayTask implements Runnable {
    public final PopCardController controller;
    public final Context context;
    public final AdConfig config;
    public final AdPageResponse response;

    public PopCardDelayTask(PopCardController controller, Context context, AdConfig config, AdPageResponse response) {
        this.controller = controller;
        this.context = context;
        this.config = config;
        this.response = response;
    }

    @Override
    public final void run() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7996, this, null);
    }
}
