// Stand-in for the YG ad core SDK (com.talratra.guang.adcore), not in the commit: plain, no ad service behind it.
package com.talratra.guang.adcore.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talratra.guang.adcore.ad.data.AdInfo;
import com.talratra.guang.adcore.ad.listener.SimpleAdListener;
import com.talratra.guang.adcore.core.bean.ErrorInfo;
import com.talratra.guang.base.common.ad.YGAdRequest;

/**
 * Loads and shows one ad of a scene. There is no ad network here: load() reports "no fill" to the
 * listener on the main thread, and show() reports that there is no ad to show, so the app's
 * fallbacks run.
 */
public class YGAdHolder {
    private static final int ERROR_NO_FILL = 20001;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final YGAdRequest request;
    private final SimpleAdListener listener;
    private boolean destroyed;

    public YGAdHolder(Context context, YGAdRequest request, YGAdHolderParams params, SimpleAdListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void load() {
        MAIN.post(() -> {
            if (!destroyed && listener != null) listener.onAdFailed("no fill: " + request.getSceneAdId());
        });
    }

    public void show(Activity activity) {
        MAIN.post(() -> {
            if (!destroyed && listener != null) listener.onAdShowFailed(new ErrorInfo(ERROR_NO_FILL, "no ad loaded"));
        });
    }

    public void destroy() {
        destroyed = true;
    }

    /** The loaded ad; null, as nothing is ever loaded. */
    public AdInfo getAdInfo() {
        return null;
    }
}
