/*
 * Defines a singleton UrConfigKey whose key and scene name both come from calls to
 * A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8, made with this instance and a fixed negative integer.
 */
package com.zalroro.ad.yzz.innerconfig.urconfig;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;

import org.jetbrains.annotations.NotNull;

public final class UrConfigLabels implements UrConfigKey {
    /**
     * It is created during class initialization, so it exists before any caller can read it.
     */
    @NotNull
    public static final UrConfigLabels INSTANCE = new UrConfigLabels();

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.UrConfigKey
    public String getKey() {
        return (String) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12319, this, null);
    }

    @Override // com.zalroro.ad.yzz.innerconfig.urconfig.UrConfigKey
    public String getSceneName() {
        return (String) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12320, this, null);
    }
}
