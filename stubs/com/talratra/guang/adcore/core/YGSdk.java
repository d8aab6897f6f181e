// Stand-in for the YG ad core SDK (com.talratra.guang.adcore), not in the commit: plain, no ad service behind it.
package com.talratra.guang.adcore.core;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/** Event tracking and device facts of the ad SDK; events are only logged. */
public final class YGSdk {
    private static final String TAG = "YGSdk";

    private YGSdk() {}

    /** Starts the SDK: there is nothing to start, so it reports a finished start on the main thread. */
    public static void init(android.app.Application application, com.talratra.guang.adcore.core.listeners.IAdInitCallback callback) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.initFinish(true, null));
    }

    public static void track(String eventName, JSONObject properties) {
        Log.d(TAG, "track " + eventName + " " + properties);
    }

    public static void registerSuperProperties(JSONObject properties) {
        Log.d(TAG, "registerSuperProperties " + properties);
    }

    public static String getDeviceId(Context context) {
        return android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    }

    public static String getCurChannel() {
        return "";
    }

    public static String getActivityChannel() {
        return "";
    }
}
