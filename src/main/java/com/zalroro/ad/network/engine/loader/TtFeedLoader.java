/*
 * Loads feed ads through the ByteDance ad SDK. load forwards its six arguments and the instance to
 * the protection class. The nested listener implements TTAdNative.FeedAdListener, so the SDK
 * reports either an error or a list of TTFeedAd to it. Each callback forwards the listener, whose
 * final fields hold the request's response, callback and config, and the SDK's arguments.
 */
package com.zalroro.ad.network.engine.loader;

import android.content.Context;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.zalroro.ad.yzz.adrequest.bean.AdRequestInfo;
import com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig;
import com.zalroro.ad.yzz.network.bean.response.AdResponse;

import java.util.List;

// Method bodies are delegated to the protection SDK.
public final class TtFeedLoader implements AdLoader2 {
    @Override
    public void load(AdConfig adConfig, Context context, AdResponse adResponse,
                     String sourceTag, AdRequestInfo adRequestInfo, LoadCallback callback) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9581, this, adConfig, context, adResponse, sourceTag, adRequestInfo, callback);
    }

    /**
     * Takes response, callback and config in the same constructor order as GdtUnifiedListener. All
     * three are final, so one listener serves one request.
     */
    public static final class TtFeedListener implements TTAdNative.FeedAdListener {
        public final AdResponse response;
        public final LoadCallback callback;
        public final AdConfig config;

        public TtFeedListener(AdResponse response, LoadCallback callback, AdConfig config) {
            this.response = response;
            this.callback = callback;
            this.config = config;
        }

        @Override
        public void onError(int code, String msg) {
            A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9491, this, code, msg);
        }

        @Override
        public void onFeedAdLoad(List<TTFeedAd> ads) {
            A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9582, this, ads);
        }
    }
}
