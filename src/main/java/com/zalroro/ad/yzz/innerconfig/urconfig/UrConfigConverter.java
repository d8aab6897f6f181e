/*
 * Offers four static conversions among UrConfigKey, String and AdConfig, each passing a fixed
 * negative integer, null and its single argument to A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8 and
 * casting the returned object.
 */
package com.zalroro.ad.yzz.innerconfig.urconfig;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;

public final class UrConfigConverter {
    public static final String keyName(UrConfigKey $this$keyName) {
        return (String) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12580, null, $this$keyName);
    }

    public static final String normalizeKey(String value) {
        return (String) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12579, null, value);
    }

    public static final UrConfigKey toKey(String value) {
        // The cast throws ClassCastException if the returned object is not a UrConfigKey; a null
        // result passes through as null.
        return (UrConfigKey) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12577, null, value);
    }

    public static final AdConfig asConfig(UrConfigKey $this$asConfig) {
        return (AdConfig) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12578, null, $this$asConfig);
    }
}
