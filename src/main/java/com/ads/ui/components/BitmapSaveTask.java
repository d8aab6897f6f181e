/*
 * Runnable holding a path, a Bitmap and a BitmapSaver.SaveCallback, all fixed at construction; run
 * passes only this object to the runtime's void entry, so whatever runs it can read nothing but
 * these public final fields.
 */
package com.ads.ui.components;

import android.graphics.Bitmap;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;

public final class BitmapSaveTask implements Runnable {
    public final String path;
    public final Bitmap bitmap;
    public final BitmapSaver.SaveCallback callback;

    public BitmapSaveTask(String path, Bitmap bitmap, BitmapSaver.SaveCallback callback) {
        this.path = path;
        this.bitmap = bitmap;
        this.callback = callback;
    }

    @Override
    public final void run() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7955, this, null);
    }
}
