package com.zalroro.ad.network.engine.loader;

import android.content.Context;

/**
 * Reports one ad event (a tracking call).
 */
public interface EventReporter {
    void report(Context context, String eventName);
}
