/*
 * Maps one String argument to a String result through a single dispatcher call. A non-String
 * result would throw ClassCastException at the cast.
 */
package com.zalroro.ad.yzz.util.appconfig;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;

public class ConfigKeyLookup {

    public static String getProperty(String str) {
        return (String) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-7274, null, new Object[]{str});
    }

}
