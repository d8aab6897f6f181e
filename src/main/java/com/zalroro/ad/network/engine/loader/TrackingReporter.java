/*
 * Implements EventReporter around one URL fixed at construction. report forwards the context, the
 * event name and the instance to the protection class.
 */
package com.zalroro.ad.network.engine.loader;

import android.content.Context;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;

import org.jetbrains.annotations.Nullable;

// Method bodies are delegated to the protection SDK.
public final class TrackingReporter implements EventReporter {
    /**
     * Final and possibly null, because the constructor accepts a nullable string.
     */
    public final String url;

    public TrackingReporter(@Nullable String clickUrl) {
        this.url = clickUrl;
    }

    @Override
    public void report(Context context, String eventName) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9590, this, context, eventName);
    }
}
