/*
 * Runnable capturing a SuccessCollector, two ints, a boolean and an AdConfig, in the same types
 * and order as the parameters of PopupManager.schedule and showDelayed. run gives only this task
 * to the runtime, so these fields are all it has to work with.
 */
package com.ads.ui.components;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.ms.supporter.SuccessCollector;
import com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig;

public final class PopupShowTask implements Runnable {
    public final SuccessCollector collector;
    public final int index;
    public final int count;
    public final boolean flag;
    public final AdConfig config;

    public PopupShowTask(SuccessCollector collector, int index, int count, boolean flag, AdConfig config) {
        this.collector = collector;
        this.index = index;
        this.count = count;
        this.flag = flag;
        this.config = config;
    }

    @Override
    public final void run() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7937, this, null);
    }
}
