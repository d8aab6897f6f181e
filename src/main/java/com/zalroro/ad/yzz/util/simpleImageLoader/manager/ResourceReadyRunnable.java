/*
 * Runnable that captures a request, a Bitmap and an ImageView in final fields, so the values used
 * are those fixed when the task was built. run passes this instance to the dispatcher class.
 */
package com.zalroro.ad.yzz.util.simpleImageLoader.manager;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;

public class ResourceReadyRunnable implements Runnable {
    public final ImageRequest request;
    public final Bitmap bitmap;
    /**
     * Holds the ImageView strongly, unlike ImageRequest's weak reference, so the view stays
     * reachable while this task exists.
     */
    public final ImageView view;

    public ResourceReadyRunnable(ImageRequest request, Bitmap bitmap, ImageView view) {
        this.request = request;
        this.bitmap = bitmap;
        this.view = view;
    }

    @Override
    public void run() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7403, this, (Object[]) null);
    }

}
