package com.zalroro.ad.yzz.ms.data.nativ;

/**
 * Hears the video of a native ad.
 */
public interface NativeVideoListener {
    void onVideoInit();

    void onVideoLoading();

    void onVideoReady();

    void onVideoLoaded();

    void onVideoResume();

    void onVideoStop();

    void onVideoCompleted();

    void onVideoError();

    void onVideoPause();

    void onVideoStart();
}
