/*
 * Keeps a process-wide reference to an Activity. The static field is shared by every instance, and
 * INSTANCE is the one instance this class creates. The accessors and registerContext forward to
 * the protection class.
 */
package com.zalroro.ad.yzz.network.engine;

import android.app.Activity;
import android.content.Context;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Method bodies are delegated to the protection SDK.
public final class ActivityHolder {
    /**
     * Weak, so holding it does not keep the Activity from being garbage-collected, and get() on it
     * can return null once that happens. The field itself starts null.
     */
    @Nullable
    public static WeakReference<Activity> currentActivity;
    @NotNull
    public static final ActivityHolder INSTANCE = new ActivityHolder();

    public final WeakReference<Activity> getCurrentActivity() {
        return (WeakReference) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-9265, this, null);
    }

    public final void setCurrentActivity(Activity current) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9268, this, current);
    }

    public final void registerContext(Context context) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9267, this, context);
    }

    public interface GenericTag<T> {
    }

}
