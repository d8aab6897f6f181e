/*
 * Static lookups that each take a Context and return a String by passing it to the dispatcher
 * class A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8, with a separate selector per method.
 */
package com.zalroro.ad.yzz.util.appconfig;

import android.content.Context;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;

public class AppConfigLookup {

    /**
     * Declared static synchronized, so concurrent calls wait on the AppConfigLookup class lock;
     * getConfigName takes no lock.
     */
    public static synchronized String getConfigValue(Context context) {
        return (String) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-7280, null, new Object[]{context});
    }

    public static String getConfigName(Context context) {
        return (String) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-7279, null, new Object[]{context});
    }
}
