/*
 * Tracks one ImageRequest through an integer state, together with the ImageLoader, Handler and
 * listener to use. The request is set in the constructor. The loader, handler and listener fields
 * start null and are public. getState, setState, setResult, setError and isSameAs are synchronized
 * on the tracker, so no two of them run at once on one instance.
 */
package com.zalroro.ad.yzz.util.simpleImageLoader.manager;

import android.graphics.Bitmap;
import android.os.Handler;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.util.simpleImageLoader.util.ImageLoader;

public class RequestTracker {
    public RequestListener listener;
    public ImageRequest request;
    public ImageLoader loader;
    public Handler handler;

    public synchronized int getState() {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.i(-7409, this, (Object[]) null);
    }

    /**
     * Volatile and initialized to 0, so reads outside the synchronized methods still see the
     * latest write.
     */
    public volatile int state = 0;

    public RequestTracker(ImageRequest request) {
        this.request = request;
    }

    public ImageRequest getRequest() {
        return (ImageRequest) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-7417, this, (Object[]) null);
    }

    public synchronized void setState(int state) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7420, this, new Object[]{state});
    }

    public final synchronized void setResult(Bitmap result) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7419, this, new Object[]{result});
    }

    public void setHandler(Handler handler) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7414, this, new Object[]{handler});
    }

    public void setListener(RequestListener listener) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7413, this, new Object[]{listener});
    }

    public void setLoader(ImageLoader loader) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7416, this, new Object[]{loader});
    }

    public final synchronized void setError(Exception e) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7415, this, new Object[]{e});
    }

    public synchronized boolean isSameAs(RequestTracker other) {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-7410, this, new Object[]{other});
    }

    /**
     * isReady, recycle and cancel take no lock, so they can overlap with the synchronized methods.
     */
    public final boolean isReady() {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-7412, this, (Object[]) null);
    }

    public final void recycle() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7411, this, (Object[]) null);
    }

    public void cancel() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7374, this, (Object[]) null);
    }

    /**
     * Single-method callback, implemented by RequestCompleteListener, that receives the tracker
     * that completed.
     */
    public interface RequestListener {
        void onRequestComplete(RequestTracker tracker);
    }
}
