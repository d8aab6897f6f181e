// Stand-in for the YG base SDK (com.talratra.guang.base), not in the commit: plain, no service behind it.
package com.talratra.guang.base.utils.log;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "YG";

    private LogUtils() {}

    public static void logd(String tag, String msg) {
        Log.d(tag != null ? tag : TAG, msg);
    }

    public static void loge(String tag, String msg) {
        Log.e(tag != null ? tag : TAG, msg);
    }
}
