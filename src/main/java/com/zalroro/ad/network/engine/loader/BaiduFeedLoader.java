/*
 * Loads a feed ad through the Baidu mobile ads SDK. load hands its six arguments and the instance
 * to the protection class's v method. The nested listener implements the SDK's FeedAdListener, so
 * the SDK calls it with load results, failures, video download outcomes and landing-page close.
 * Each listener callback forwards the listener itself, whose final fields carry the response,
 * config and callback given at construction, together with whatever the SDK passed.
 */
package com.zalroro.ad.network.engine.loader;

import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.adrequest.bean.AdRequestInfo;
import com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig;
import com.zalroro.ad.yzz.network.bean.response.AdResponse;

import java.util.List;

// Method bodies are delegated to the protection SDK.
public final class BaiduFeedLoader implements AdLoader2 {
    @Override
    public void load(AdConfig adConfig, Context context, AdResponse adResponse,
                     String sourceTag, AdRequestInfo adRequestInfo, LoadCallback callback) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9492, this, adConfig, context, adResponse, sourceTag, adRequestInfo, callback);
    }

    /**
     * The three fields are final and set only in the constructor, so each listener stays bound to
     * one response, config and callback for its whole life.
     */
    public static final class BaiduFeedListener implements BaiduNativeManager.FeedAdListener {
        public final AdResponse response;
        public final AdConfig config;
        public final LoadCallback callback;

        public BaiduFeedListener(AdResponse response, AdConfig config, LoadCallback callback) {
            this.response = response;
            this.config = config;
            this.callback = callback;
        }

        @Override
        public void onNativeLoad(List<NativeResponse> responses) {
            A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9496, this, responses);
        }

        /**
         * Both failure callbacks forward the SDK's error code, message and NativeResponse
         * unchanged, together with the listener.
         */
        @Override
        public void onNativeFail(int code, String msg, NativeResponse data) {
            A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9493, this, code, msg, data);
        }

        @Override
        public void onNoAd(int code, String msg, NativeResponse data) {
            A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9495, this, code, msg, data);
        }

        /**
         * These three callbacks take no arguments, so only the listener and a null argument are
         * forwarded.
         */
        @Override
        public void onVideoDownloadSuccess() {
            A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9489, this, null);
        }

        @Override
        public void onVideoDownloadFailed() {
            A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9490, this, null);
        }

        @Override
        public void onLpClosed() {
            A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9494, this, null);
        }
    }
}
