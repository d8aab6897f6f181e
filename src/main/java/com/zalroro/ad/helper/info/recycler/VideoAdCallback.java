/*
 * Receives video playback events for one native ad. It keeps the activity, the NativeAdData and
 * the RecyclerVideoListener to report to. Each lifecycle event passes this object to
 * A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8. These events are init, loading, ready, loaded, start,
 * pause, resume, stop, completion and error.
 */
package com.zalroro.ad.helper.info.recycler;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.ms.data.nativ.NativeAdData;
import com.zalroro.ad.yzz.ms.data.nativ.NativeVideoListener;
import com.zalroro.ad.yzz.ms.supporter.ad.recycler.RecyclerVideoListener;

/**
 * 视频广告的回调
 */
public class VideoAdCallback implements NativeVideoListener {
    /**
     * Despite its name, this field holds the ad's NativeAdData and not a callback.
     */
    public NativeAdData callback;
    public Activity activity;
    public RecyclerVideoListener listener;

    public VideoAdCallback(@NonNull Activity ctx, NativeAdData callback, RecyclerVideoListener listener) {
        this.activity = ctx;
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public void onVideoInit() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-10914, this, null);
    }

    @Override
    public void onVideoLoading() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-10913, this, null);
    }

    @Override
    public void onVideoReady() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-10916, this, null);
    }

    @Override
    public void onVideoLoaded() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-10915, this, null);
    }

    @Override
    public void onVideoResume() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-10942, this, null);
    }

    @Override
    public void onVideoStop() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-10941, this, null);
    }

    @Override
    public void onVideoCompleted() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-10944, this, null);
    }

    @Override
    public void onVideoError() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-10943, this, null);
    }

    @Override
    public void onVideoPause() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-10938, this, null);
    }

    @Override
    public void onVideoStart() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-10937, this, null);
    }


}
