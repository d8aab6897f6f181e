/*
 * Holds one ad's identifiers and two callback hooks in public nullable fields, and offers show,
 * close and typed accessors. Each method passes a fixed integer key, the instance and any argument
 * to a static method of the protection class: void methods use its v method, and value-returning
 * ones use l and cast the Object it returns. The two nested interfaces let callers receive user
 * actions and shown or closed state.
 */
package com.zalroro.ad.network.engine.loader;

import android.app.Activity;
import android.view.View;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;

import org.jetbrains.annotations.Nullable;

// Method bodies are delegated to the protection SDK.
public final class AdSession {
    /**
     * All seven fields are public and nullable, so any code may assign them directly, and readers
     * must check for null before use.
     */
    @Nullable
    public String requestId;

    @Nullable
    public String sourceTag;

    @Nullable
    public String appId;

    @Nullable
    public String placementId;

    @Nullable
    public String extraInfo;

    /**
     * Receives user actions through AdActionListener. Of the four onAction arguments, only the int
     * type is primitive and cannot be null.
     */
    @Nullable
    public AdActionListener actionListener;

    @Nullable
    public AdStateCallback callback;

    public final void show() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9577, this, null);
    }

    public final void close() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9576, this, null);
    }

    /**
     * The helper's Object result is cast to String here, so a value of any other type throws
     * ClassCastException at this line. A null result passes the cast and comes back as null.
     */
    public final String getAppId() {
        return (String) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-9570, this, null);
    }

    public final String getPlacementId() {
        return (String) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-9572, this, null);
    }

    public final AdActionListener getActionListener() {
        return (AdActionListener) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-9598, this, null);
    }

    public final String getExtraInfo() {
        return (String) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-9600, this, null);
    }

    public final String getTag() {
        return (String) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-9594, this, null);
    }

    /**
     * The long argument is passed along with the instance; no field declared in this class holds a
     * timestamp.
     */
    public final void setTimestamp(long time) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9580, this, time);
    }

    public final void setSourceTag(String str) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9575, this, str);
    }

    public final void setAppId(String str) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9569, this, str);
    }

    public final void setPlacementId(String str) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9571, this, str);
    }

    public final void setLoaderTag(String str) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9597, this, str);
    }

    public final void setExtraInfo(String str) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9599, this, str);
    }

    public final void setTag(String str) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9593, this, str);
    }

    public final void setStateCallback(AdStateCallback stateCallback) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9579, this, stateCallback);
    }

    public final void setActionListener(AdActionListener listener) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9574, this, listener);
    }

    public final void setRequestId(String str) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9573, this, str);
    }

    public final String getRequestId() {
        return (String) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-9596, this, null);
    }

    public interface AdActionListener {
        void onAction(@Nullable Activity activity, @Nullable View view, int type, @Nullable String content);
    }

    public interface AdStateCallback {
        void onShown();

        void onClosed();
    }
}
