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
 * Loads and shows one ad of a scene. There is no ad network here: load() reports a placeholder ad
 * as loaded, and show() plays it through at once (shown, video finished, reward, closed), all on
 * the main thread, so the app's reward paths run; showing before a load reports that there is no
 * ad to show.
 */
public class YGAdHolder {
    private static final int ERROR_NO_FILL = 20001;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final YGAdRequest request;
    private final SimpleAdListener listener;
    private boolean destroyed;
    private AdInfo adInfo;

    /** The eCPM the placeholder ad reports. */
    private static final double STAND_IN_ECPM = 10.0;

    public YGAdHolder(Context context, YGAdRequest request, YGAdHolderParams params, SimpleAdListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void load() {
        MAIN.post(() -> {
            if (destroyed || listener == null) return;
            adInfo = new AdInfo(STAND_IN_ECPM, "stand_in", request.getSceneAdId());
            listener.onAdLoaded();
        });
    }

    public void show(Activity activity) {
        MAIN.post(() -> {
            if (destroyed || listener == null) return;
            if (adInfo == null) {
                listener.onAdShowFailed(new ErrorInfo(ERROR_NO_FILL, "no ad loaded"));
                return;
            }
            listener.onAdShowed();
            listener.onVideoFinish();
            adInfo.setRewardVerify(true);
            listener.onRewardResult(1, 1, "");
            listener.onAdClosed();
        });
    }

    public void destroy() {
        destroyed = true;
    }

    /** The loaded placeholder ad, or null before load() has reported. */
    public AdInfo getAdInfo() {
        return adInfo;
    }
}
