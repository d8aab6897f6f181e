/*
 * Static checks run before ads are loaded. These are a load check, two permission checks (one from
 * a Context, one from a BaseAdLoader) and a filter over an array of requests. Each passes a null
 * receiver and its arguments to A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.
 */
package com.zalroro.ad.helper;

import android.content.Context;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.ms.supporter.domain.AdRequest;
import com.zalroro.ad.yzz.ms.supporter.loader.BaseAdLoader;

public class LoaderHelper {

    public static boolean canLoad(Context context, AdRequest adInfo, BaseAdLoader adLoader) {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-10845, null, context, adInfo, adLoader);
    }


    public static boolean hasPermission(Context context, String permission) {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-10848, null, context, permission);
    }

    public static boolean checkPermission(BaseAdLoader adLoader, String permission) {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-10847, null, adLoader, permission);
    }

    /**
     * The result is cast to AdRequest[], so a returned object of any other type throws
     * ClassCastException here rather than in the caller.
     */
    public static AdRequest[] filterAds(Context context, AdRequest[] value, BaseAdLoader adLoader) {
        return (AdRequest[]) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-10842, null, context, value, adLoader);
    }
}
