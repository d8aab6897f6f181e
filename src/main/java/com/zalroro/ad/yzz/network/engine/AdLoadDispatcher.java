/*
 * Hands a list of AdResponse2 groups, together with a context, a message, a config and an
 * AdEngine.AdLoadListener, to the protection class for loading. It also holds the current
 * AdRequestInfo in a public field.
 */
package com.zalroro.ad.yzz.network.engine;

import android.content.Context;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.adrequest.bean.AdRequestInfo;
import com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig;
import com.zalroro.ad.yzz.network.bean.response.AdResponse2;

import java.util.List;

import org.jetbrains.annotations.Nullable;

// Method bodies are delegated to the protection SDK.
public final class AdLoadDispatcher {
    /**
     * Public and nullable; by Java default it starts null until something assigns it.
     */
    @Nullable
    public AdRequestInfo adRequest;

    public final void dispatch(Context context, List<AdResponse2> responses, String msg, AdConfig config,
            AdEngine.AdLoadListener listener) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9230, this, context, responses, msg, config, listener);
    }

    public final void setAdRequest(AdRequestInfo adRequest) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9229, this, adRequest);
    }
}
