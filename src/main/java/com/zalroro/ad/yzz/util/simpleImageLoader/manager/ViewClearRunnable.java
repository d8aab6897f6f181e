/*
 * Runnable that keeps an ImageRequest and a strong ImageView reference, both final, and passes
 * itself to the dispatcher class when run.
 */
package com.zalroro.ad.yzz.util.simpleImageLoader.manager;

import android.widget.ImageView;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;

public class ViewClearRunnable implements Runnable {
    public final ImageRequest request;
    public final ImageView view;

    public ViewClearRunnable(ImageRequest request, ImageView view) {
        this.request = request;
        this.view = view;
    }


    @Override
    public void run() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7398, this, (Object[]) null);
    }

}
