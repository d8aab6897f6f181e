/*
 * Coordinates loading a set of ads into TreeNode results. It keeps a loading flag, the current
 * request, a list of per-slot AdItem records and an AdLoadListener that takes either an error or
 * the success list. Loads start from either one AdResponse3 or a list of AdResponse2 groups. Each
 * AdLoadCallback holds the engine, one AdItem and its index, so every callback is bound to one
 * slot. A main-looper Handler and a timeout Runnable are created with the engine, and all method
 * bodies forward to the protection class.
 */
package com.zalroro.ad.yzz.network.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.adapter.quick.TreeNode;
import com.zalroro.ad.yzz.adrequest.bean.AdRequestInfo;
import com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig;
import com.zalroro.ad.yzz.network.bean.response.AdResponse2;
import com.zalroro.ad.yzz.network.bean.response.AdResponse3;
import com.zalroro.ad.network.engine.loader.LoadCallback;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Method bodies are delegated to the protection SDK.
public final class AdEngine {
    public boolean loading;
    /**
     * 20 * 1000 = 20,000 milliseconds, that is 20 seconds. The field is public and not final, so
     * callers can change it.
     */
    public long timeoutMillis = 20 * 1000;
    @Nullable
    public AdRequestInfo adRequest;
    /**
     * 12 is the initial capacity, not a size: the list starts empty and grows past 12 as needed.
     * Because the ArrayList is created raw, element types are not checked at this line.
     */
    public ArrayList<AdItem> items = new ArrayList(12);
    public AdLoadListener listener;
    /**
     * Bound to the main looper explicitly, so the engine can be built on any thread, and anything
     * posted to this handler runs on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created once per engine, so the same Runnable instance serves both for posting to the
     * handler and for removing it again.
     */
    public Runnable timeoutTask = new Runnable() {
        @Override
        public final void run() {
            A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9251, this, null);
        }
    };

    public final List<TreeNode> filterAds(List<TreeNode> list) {
        return (List) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-9280, this, list);
    }

    public final List<AdResponse2> filterResponses(List<AdResponse2> list) {
        return (List) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-9271, this, list);
    }

    public final void dispatchError(int errorCode) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9279, this, errorCode);
    }

    public final void stop() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9266, this, null);
    }

    public final void prepare(Context context) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9274, this, context);
    }

    public final void loadFromResponse(Context context, AdResponse3 response, String sourceTag, AdConfig config,
            AdLoadListener listener) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9273, this, context, response, sourceTag, config, listener);
    }

    public final void requestGroups(Context context, String sourceTag, AdConfig config, List<AdResponse2> groups) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9276, this, context, sourceTag, config, groups);
    }

    public final void loadFromGroups(Context context, List<AdResponse2> groups, String sourceTag, AdConfig config,
            AdLoadListener listener) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9275, this, context, groups, sourceTag, config, listener);
    }

    public final void setAdRequest(AdRequestInfo adRequest) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9270, this, adRequest);
    }

    /**
     * Static form that takes the engine as an argument: the helper gets null as its receiver and
     * the engine as its first argument, and trackFor below follows the same pattern.
     */
    public static final void notifyError(AdEngine engine, int errorCode) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9278, null, engine, errorCode);
    }

    public static final void trackFor(AdEngine engine, String message) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9277, null, engine, message);
    }

    public final void track(String message) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9269, this, message);
    }

    /**
     * The result comes from the helper's z method, not from a direct read of the loading field.
     */
    public final boolean isLoading() {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-9272, this, null);
    }

    /**
     * Reports the final outcome: loadAdError carries a code and a non-null message, and
     * loadAdSuccess a non-null list of TreeNode.
     */
    public interface AdLoadListener {
        void loadAdError(int errorCode, @NotNull String msg);

        void loadAdSuccess(@NotNull List<TreeNode> data);
    }

    /**
     * Pairs one slot's ad result with a selection flag. adData is nullable and starts null until
     * something sets it.
     */
    public static final class AdItem {
        public boolean selected;
        @Nullable
        public TreeNode adData;

        public final void setAdData(TreeNode adData) {
            A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9254, this, adData);
        }

        public final void setSelected(boolean selected) {
            A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9253, this, selected);
        }

        public final boolean isSelected() {
            return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-9256, this, null);
        }

        public final TreeNode getAdData() {
            return (TreeNode) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-9255, this, null);
        }
    }

    /**
     * Keeps its engine in a final field set at construction, so one task instance always acts for
     * the same engine.
     */
    public static final class TimeoutTask implements Runnable {
        public final AdEngine engine;

        public TimeoutTask(AdEngine engine) {
            this.engine = engine;
        }

        @Override
        public final void run() {
            A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9250, this, null);
        }
    }

    /**
     * Binds one load result to one engine, AdItem and position. All three are final, so after
     * creation a callback cannot be pointed at another slot.
     */
    public static final class AdLoadCallback implements LoadCallback {
        public final AdEngine engine;
        public final AdItem item;
        public final int index;

        public AdLoadCallback(AdEngine engine, AdItem item, int index) {
            this.engine = engine;
            this.item = item;
            this.index = index;
        }

        @Override
        public void onAdLoaded(TreeNode data) {
            A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9249, this, data);
        }

        @Override
        public void loadAdError(int errorCode, String msg) {
            A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9252, this, errorCode, msg);
        }
    }
}
