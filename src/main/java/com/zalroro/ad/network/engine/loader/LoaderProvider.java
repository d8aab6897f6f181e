package com.zalroro.ad.network.engine.loader;

import android.content.Context;

import com.zalroro.ad.yzz.adrequest.bean.AdRequestInfo;

/**
 * Picks the loader for an ad response and starts it.
 */
public interface LoaderProvider {
    void loadAd(Context context, Object sessionObj, String sourceTag, AdRequestInfo adRequestInfo, LoadCallback callback);
}
