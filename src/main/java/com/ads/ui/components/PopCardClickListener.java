/*
 * Click listener that binds a PopCardController, an int position, an AdConfig, a Context and one
 * AdPageResponse.Item at construction, so each instance carries the data for a single item.
 * onClick forwards this listener and the clicked view to the runtime.
 */
package com.ads.ui.components;

import android.content.Context;
import android.view.View;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig;
import com.zalroro.ad.yzz.network.bean.response.AdPageResponse;

public final class PopCardClickListener implements View.OnClickListener {
    public final PopCardController controller;
    public final int position;
    public final AdConfig config;
    public final Context context;
    public final AdPageResponse.Item item;

    public PopCardClickListener(PopCardController controller, int position, AdConfig config, Context context,
            AdPageResponse.Item item) {
        this.controller = controller;
        this.position = position;
        this.config = config;
        this.context = context;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // The clicked View is the only value supplied per click; everything else comes from the
        // fields captured when the listener was built.
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7992, this, view);
    }
}
