/*
 * Holds a fixed ".JPEG" extension and a path computed once in the constructor by buildPath from
 * the given Context. Every other method passes this object and its arguments to the runtime:
 * boolean checks return through z, the path comes back through l with a cast, and the two save
 * calls go through v. SaveCallback delivers a String result that may be null.
 */
package com.ads.ui.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;

import org.jetbrains.annotations.Nullable;

public final class BitmapSaver {
    public final String extension;
    public String path;

    public interface SaveCallback {

        /**
         * The argument is nullable, so implementations must check it before use.
         */
        void onResult(@Nullable String str);
    }

    public BitmapSaver(@Nullable Context context) {
        // Assigned before buildPath runs, so the extension is already set when the runtime
        // computes the path.
        this.extension = ".JPEG";
        // The constructor accepts a null Context and passes it straight to buildPath; path is not
        // final, so it can be reassigned after construction.
        this.path = buildPath(context);
    }

    public final boolean isStorageReady(Context context) {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-8042, this, context);
    }

    public final boolean isFileAvailable(Context context, String str) {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-8041, this, context, str);
    }

    public final String buildPath(Context context) {
        // The runtime result is cast to String, so a non-String result would throw
        // ClassCastException here.
        return (String) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-8044, this, context);
    }

    public final void saveBitmap(String str, Bitmap bitmap, SaveCallback saveCallback) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-8047, this, str, bitmap, saveCallback);
    }

    public final void saveView(Context context, View view, SaveCallback saveCallback) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-8048, this, context, view, saveCallback);
    }
}
