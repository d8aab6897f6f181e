package com.zalroro.ad.network.engine.loader;

import android.content.Context;

import com.zalroro.ad.yzz.adrequest.bean.AdRequestInfo;
import com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig;
import com.zalroro.ad.yzz.network.bean.response.AdResponse;

/**
 * Loads one kind of ad (one ad network) for an ad response.
 */
public interface AdLoader2 {
    void load(AdConfig adConfig, Context context, AdResponse adResponse, String sourceTag, AdRequestInfo adRequestInfo, LoadCallback callback);
}
