/*
 * Loads express ads through the ByteDance ad SDK. load forwards its six arguments and the instance
 * to the protection class. The nested listener implements TTAdNative.NativeExpressAdListener, so
 * the SDK reports either an error code and message or a list of TTNativeExpressAd to it. Each
 * callback forwards the listener and the SDK's arguments.
 */
package com.zalroro.ad.network.engine.loader;

import android.content.Context;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zalroro.ad.yzz.adrequest.bean.AdRequestInfo;
import com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig;
import com.zalroro.ad.yzz.network.bean.response.AdResponse;

import java.util.List;

// Method bodies are delegated to the protection SDK.
public final class TtExpressLoader implements AdLoader2 {
    @Override
    public void load(AdConfig adConfig, Context context, AdResponse adResponse,
                     String sourceTag, AdRequestInfo adRequestInfo, LoadCallback callback) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9578, this, adConfig, context, adResponse, sourceTag, adRequestInfo, callback);
    }

    /**
     * Unlike the other listeners, this one keeps only the response and callback, both final and
     * set in the constructor, and it has no AdConfig field.
     */
    public static final class TtExpressListener implements TTAdNative.NativeExpressAdListener {
        public final AdResponse response;
        public final LoadCallback callback;

        public TtExpressListener(AdResponse response, LoadCallback callback) {
            this.response = response;
            this.callback = callback;
        }

        /**
         * The SDK's code and message are forwarded unchanged.
         */
        @Override
        public void onError(int code, String msg) {
            A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9584, this, code, msg);
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9583, this, ads);
        }
    }
}
