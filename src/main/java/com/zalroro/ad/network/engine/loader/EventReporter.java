package com.zalroro.ad.network.engine.loader;

import android.content.Context;

public interface EventReporter {
    void report(Context context, String eventName);
}
