// Stand-in for the short-drama SDK com.bytedance.sdk.djx (not served): plays nothing, reports what the app waits for.
package com.bytedance.sdk.djx;

import android.content.Context;
import com.bytedance.sdk.djx.model.DJXError;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import org.json.JSONObject;

/**
 * init reads the settings file (a JSON object in the app's assets); start then reports success to
 * its listener on the main thread, or failure when init was not called or the file is missing or
 * not JSON.
 */
public final class DJXSdk {
    static Context context;
    private static String initError = "DJXSdk.init was not called";
    private static boolean started;

    private DJXSdk() {
    }

    public static void init(Context context, String settingFile, DJXSdkConfig config) {
        DJXSdk.context = context.getApplicationContext();
        try (InputStream in = context.getAssets().open(settingFile)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            new JSONObject(out.toString("UTF-8"));
            initError = null;
        } catch (Exception e) {
            initError = "setting file " + settingFile + ": " + e;
        }
    }

    public static void start(StartListener listener) {
        DJXStandIn.post(() -> {
            started = initError == null;
            listener.onStartComplete(started, started ? "success" : initError,
                    started ? null : new DJXError(-1, initError));
        });
    }

    public static boolean isStartSuccess() {
        return started;
    }

    public static IDJXService service() {
        return DJXStandIn.SERVICE;
    }

    public static IDJXWidgetFactory factory() {
        return DJXStandIn.FACTORY;
    }

    public interface StartListener {
        void onStartComplete(boolean success, String message, DJXError error);
    }
}
