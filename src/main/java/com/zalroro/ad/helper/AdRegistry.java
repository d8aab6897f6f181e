/*
 * Static access to ad collectors: getAds casts what it gets back to a map from string keys to
 * SuccessCollector, and adSet is a public static set that nothing here assigns, so it starts null.
 */
package com.zalroro.ad.helper;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.ms.supporter.SuccessCollector;

import java.util.Map;
import java.util.Set;

public class AdRegistry {
    public static Set<String> adSet;

    public static Map<String, SuccessCollector> getAds() {
        return (Map) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-10834, null, null);
    }

}
