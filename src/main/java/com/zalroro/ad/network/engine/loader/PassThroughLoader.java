/*
 * Implements AdLoader2 and holds no fields. Its single load method hands the config, context,
 * response, source tag, request info and callback, with the instance, straight to the protection
 * class's v method.
 */
package com.zalroro.ad.network.engine.loader;

import android.content.Context;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.adrequest.bean.AdRequestInfo;
import com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig;
import com.zalroro.ad.yzz.network.bean.response.AdResponse;

// Method bodies are delegated to the protection SDK.
public final class PassThroughLoader implements AdLoader2 {
    @Override
    public void load(AdConfig adConfig, Context context, AdResponse adResponse, String sourceTag, AdRequestInfo adRequestInfo, LoadCallback callback) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9663, this, adConfig, context, adResponse, sourceTag, adRequestInfo, callback);
    }
}
