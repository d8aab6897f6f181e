/*
 * Loads native unified ads through the Tencent GDT SDK. load forwards its six arguments and the
 * instance to the protection class. The nested listener implements NativeADUnifiedListener, so the
 * SDK reports either a list of NativeUnifiedADData or an AdError to it. Each callback forwards the
 * listener and the SDK's argument.
 */
package com.zalroro.ad.network.engine.loader;

import android.content.Context;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.zalroro.ad.yzz.adrequest.bean.AdRequestInfo;
import com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig;
import com.zalroro.ad.yzz.network.bean.response.AdResponse;

import java.util.List;

// Method bodies are delegated to the protection SDK.
public final class GdtUnifiedLoader implements AdLoader2 {
    @Override
    public void load(AdConfig adConfig, Context context, AdResponse adResponse, String sourceTag, AdRequestInfo adRequestInfo, LoadCallback callback) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9591, this, adConfig, context, adResponse, sourceTag, adRequestInfo, callback);
    }

    /**
     * Response, callback and config are final and set once in the constructor. The constructor
     * takes them in that order, which differs from BaiduFeedListener's response, config, callback,
     * so check argument order when building one.
     */
    public static final class GdtUnifiedListener implements NativeADUnifiedListener {
        public final AdResponse response;
        public final LoadCallback callback;
        public final AdConfig config;

        public GdtUnifiedListener(AdResponse response, LoadCallback callback, AdConfig config) {
            this.response = response;
            this.callback = callback;
            this.config = config;
        }

        @Override
        public void onADLoaded(List<NativeUnifiedADData> ads) {
            A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9589, this, ads);
        }

        /**
         * The AdError from the SDK is forwarded as received, with the listener.
         */
        @Override
        public void onNoAD(AdError error) {
            A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9592, this, error);
        }
    }
}
