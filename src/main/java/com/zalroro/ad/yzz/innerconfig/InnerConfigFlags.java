/*
 * Holds a public static flag that starts false, plus four static methods that pass a fixed
 * negative integer, null and at most one boolean to A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8 and
 * return its result.
 */
package com.zalroro.ad.yzz.innerconfig;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;

public final class InnerConfigFlags {
    /**
     * Public, static and not volatile, so a write on one thread is not guaranteed visible on
     * another without synchronization.
     */
    public static boolean sessionFlag = false;

    public static void setSessionFlag(boolean enabled) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12303, null, enabled);
    }

    /**
     * isActive, isLoaded and isBlocked make the same call except for the integer, so that value
     * alone tells them apart.
     */
    public static boolean isActive() {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-12298, null, null);
    }

    public static boolean isLoaded() {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-12297, null, null);
    }

    public static boolean isBlocked() {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-12300, null, null);
    }
}
