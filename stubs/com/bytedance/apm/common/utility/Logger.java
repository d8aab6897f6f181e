// Stand-in for the ByteDance APM SDK type of this name (com.bytedance.apm); only the members the app calls: d() logs.
package com.bytedance.apm.common.utility;

public final class Logger {
    private Logger() {}

    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }
}
