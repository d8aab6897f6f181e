/*
 * Holds the mutable state for one pop card: three boolean flags, the current PopCardData, the
 * dialog, a display id, a display callback and an index that starts at -1. Each instance also
 * creates its own main-looper Handler and PopCardDownloadListener. Static helpers take the
 * controller as an explicit argument and, like the instance methods, hand their arguments to the
 * runtime, which can read and write these public fields. Booleans return through z, objects
 * through l with a cast, and void calls go through v. Nothing in the class synchronizes access to
 * these fields.
 */
package com.ads.ui.components;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.dialog.PopCardDialog;
import com.zalroro.ad.yzz.dialog.popCardDisplayData.CardDisplayCallback;
import com.zalroro.ad.yzz.dialog.popCardDisplayData.PopCardData;
import com.zalroro.ad.yzz.download.listener.DownloadListener;
import com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig;
import com.zalroro.ad.yzz.network.bean.response.AdPageResponse;

// Method bodies are dispatched through the Baidu protection runtime.
public final class PopCardController {
    public boolean ready;
    public boolean shown;
    public boolean pending;
    public PopCardData cardData;
    public PopCardDialog dialog;
    public String displayId;
    public CardDisplayCallback displayCallback;
    /**
     * Starts at -1, below any valid array or list index, so a value of zero or more means an index
     * has been assigned.
     */
    public int currentIndex = -1;

    public boolean closing;
    /**
     * Bound to the main Looper when the controller is created, so runnables posted through it run
     * on the UI thread whatever thread built the controller.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Each controller gets its own listener. PopCardDownloadListener has no constructor arguments,
     * so the listener holds no reference back to this controller.
     */
    public DownloadListener downloadListener = new PopCardDownloadListener();

    public interface PopCardCallback {
        void onResult(int result);
    }

    /**
     * Static accessor that takes the controller as an argument and casts the runtime's result to
     * PopCardData; the receiver slot is null because the method is static.
     */
    public static final PopCardData getCardData(PopCardController controller) {
        return (PopCardData) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-7991, null, controller);
    }

    public static final String getDisplayId(PopCardController controller) {
        return (String) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-7987, null, controller);
    }

    /**
     * Takes the same four values that PopCardDelayTask stores, in the same order.
     */
    public static final void displayDelayed(PopCardController controller, Context context, AdConfig adConfig,
            AdPageResponse adPageResponse) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7950, null, controller, context, adConfig, adPageResponse);
    }

    /**
     * The int state is passed through unchanged; its range is not checked here.
     */
    public static final void setState(PopCardController controller, int state) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7986, null, controller, state);
    }

    public static final void onLoaded(PopCardController controller, Context context, AdConfig adConfig,
            AdPageResponse adPageResponse) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7985, null, controller, context, adConfig, adPageResponse);
    }

    public static final void setReady(PopCardController controller, boolean ready) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7988, null, controller, ready);
    }

    public final void close() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7941, this, null);
    }

    /**
     * display, load and canShow all take the same context, config and response trio, and isValid
     * takes only the response; each delegates under its own selector.
     */
    public final void display(Context context, AdConfig adConfig,
            AdPageResponse adPageResponse) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7944, this, context, adConfig, adPageResponse);
    }

    /**
     * Takes a PopCardCallback instead of a response; PopCardRequestCallback carries such a
     * callback together with a controller and a config.
     */
    public final void displayWithCallback(Context context, AdConfig adConfig,
            PopCardCallback popCardCallback) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7951, this, context, adConfig, popCardCallback);
    }

    public final void load(Context context, AdConfig adConfig,
            AdPageResponse adPageResponse) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7952, this, context, adConfig, adPageResponse);
    }

    public final void show() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7949, this, null);
    }

    public final void reset() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7947, this, null);
    }

    public final boolean canShow(Context context, AdConfig adConfig,
            AdPageResponse adPageResponse) {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-7942, this, context, adConfig, adPageResponse);
    }

    /**
     * checkCardWithFlag differs only by an extra boolean before the index; both return the
     * runtime's boolean unchanged.
     */
    public final boolean checkCard(Context context, AdConfig adConfig,
            AdPageResponse adPageResponse, int index) {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-7946, this, context, adConfig, adPageResponse, index);
    }

    public final boolean checkCardWithFlag(Context context, AdConfig adConfig, AdPageResponse adPageResponse,
            boolean flag, int index) {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-7945, this, context, adConfig, adPageResponse, flag,
                index);
    }

    public final boolean isValid(AdPageResponse adPageResponse) {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-7948, this, adPageResponse);
    }

    /**
     * Cast to String, so a non-String runtime result throws ClassCastException.
     */
    public final String getDisplayName() {
        return (String) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-7943, this, null);
    }

    public final void release() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7938, this, null);
    }
}
