// Stand-in for the APM applog SDK type of this name (com.apm.applog); only the members the app calls, no log service.
// getContext() is the context init() was given (null before); uploads are neither compressed nor encrypted.
package com.apm.applog;

import android.content.Context;

public final class AppLog {
    private static Context context;

    private AppLog() {}

    public static void init(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }

    public static boolean getEncryptAndCompress() {
        return false;
    }
}
