/*
 * Creates loaders and starts single-ad and group loads for the engine, using one AdConfig fixed at
 * construction. Loader creation, group loading and single-ad loading each pass the receiver and
 * all their arguments to the protection class.
 */
package com.zalroro.ad.network.engine.loader;

import android.content.Context;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.adrequest.bean.AdRequestInfo;
import com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig;
import com.zalroro.ad.yzz.network.bean.response.AdResponse;
import com.zalroro.ad.yzz.network.bean.response.AdResponse2;

import org.jetbrains.annotations.Nullable;

// Method bodies are delegated to the protection SDK.
public final class DefaultLoaderProvider implements LoaderProvider {
    /**
     * Final and possibly null, since the constructor accepts a nullable config and stores it as
     * given.
     */
    public final AdConfig urConfig;

    public DefaultLoaderProvider(@Nullable AdConfig configs) {
        this.urConfig = configs;
    }

    /**
     * The helper's result is cast to AdLoader2, so a value of another type throws
     * ClassCastException here, and a null result is returned as null.
     */
    public final AdLoader2 createLoader(AdResponse response, AdConfig config) {
        return (AdLoader2) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-9662, this, response, config);
    }

    public void loadGroupAd(Context context, AdResponse2 group, String sourceTag, AdRequestInfo adRequestInfo, LoadCallback callback) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9661, this, context, group, sourceTag, adRequestInfo, callback);
    }

    /**
     * The session arrives as a plain Object, so the compiler checks nothing about its type.
     */
    @Override
    public void loadAd(Context context, Object sessionObj, String sourceTag, AdRequestInfo adRequestInfo, LoadCallback callback) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9664, this, context, sessionObj, sourceTag, adRequestInfo, callback);
    }

}
