/*
 * Base class for a chained view helper: subclasses are built around an Activity, a Context or a
 * View, then call setter and loader methods that each return the same object typed as the
 * subclass, so calls can be strung together. Every method passes a fixed int selector, the
 * receiver and its arguments to the static l or v of A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8 and
 * casts the result. The four public fields hold whatever a constructor or later code set.
 */
package com.zalroro.ad.yzz.ms.androidquery;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.ms.androidquery.util.OnAdvanceSignClickListener;

import java.util.WeakHashMap;

/**
 * The unchecked casts to T are why warnings are suppressed; T erases to ViewQuery, so at runtime
 * only that bound is checked, and a wrong subclass shows up later at the caller's use site as a
 * ClassCastException.
 */
@SuppressWarnings("unchecked")
public abstract class ViewQuery<T extends ViewQuery<T>> implements OnAdvanceSignClickListener {
    static {
        new WeakHashMap<>();
    }

    public View anchorView;
    public View rootView;
    public Context context;
    public Activity activity;

    /**
     * Sets only activity; context, anchorView and rootView stay null, so code reading context must
     * allow for that.
     */
    public ViewQuery(Activity activity) {
        this.activity = activity;
    }

    /**
     * Sets only context; activity and both views stay null.
     */
    public ViewQuery(Context context) {
        this.context = context;
    }


    /**
     * Starts with the anchor and root pointing at the same view, so anything reading either field
     * sees the given view until one is reassigned.
     */
    public ViewQuery(View view) {
        this.anchorView = view;
        this.rootView = view;
    }

    public T show() {
        return (T) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-11554, this, null);
    }

    public T hide() {
        return (T) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-11553, this, null);
    }

    public TextView text() {
        return (TextView) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-11563, this, null);
    }

    public ImageView image() {
        return (ImageView) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-11477, this, null);
    }

    /**
     * resId is boxed with Integer.valueOf because the call takes Object arguments, and the same
     * boxing applies to every int, boolean and float below.
     */
    public T setPosition(int resId) {
        return (T) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-11480, this, Integer.valueOf(resId));
    }

    public ProgressBar progress() {
        return (ProgressBar) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-11564, this, null);
    }

    public WebView webView() {
        return (WebView) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-11559, this, null);
    }

    public View getView() {
        return (View) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-11557, this, null);
    }

    /**
     * Final, so subclasses cannot replace how a view is looked up by id.
     */
    public final View findViewById(int resId) {
        return (View) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-11561, this, Integer.valueOf(resId));
    }

    public Context getContext() {
        return (Context) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-11556, this, null);
    }

    /**
     * The parameter named view is an int value, not a View, and is passed boxed as the single
     * argument.
     */
    public T setVisibility(int view) {
        return (T) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-11558, this, Integer.valueOf(view));
    }

    public T setGone(int view) {
        return (T) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-11560, this, Integer.valueOf(view));
    }

    /**
     * Uses v instead of l, so no value comes back and nothing is chained.
     */
    public void recycle() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-11555, this, null);
    }

    /**
     * Final like findViewById, and returns T so it can sit inside a chain.
     */
    public final T clear() {
        return (T) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-11582, this, null);
    }


    public T reset() {
        return (T) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-11581, this, null);
    }

    /**
     * Both the boxed id and the listener are passed in this order after the receiver; the listener
     * may be null as far as this method is concerned.
     */
    public T animate(int resId, Animation.AnimationListener listener) {
        return (T) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-11479, this, Integer.valueOf(resId), listener);
    }

    public T setClickListener(View.OnClickListener view) {
        return (T) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-11474, this, view);
    }

    public T setTarget(View v) {
        return (T) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-11473, this, v);
    }

    public T setText(CharSequence s) {
        return (T) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-11475, this, s);
    }

    public T animateWith(Animation animation) {
        return (T) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-11476, this, animation);
    }

    public T load(String url) {
        return (T) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-11566, this, url);
    }


    /**
     * The image loaders form a ladder where each adds parameters to the previous one, in order:
     * placeholder and topSpace, then rotation, then progress and errImg; arguments are always
     * passed in declaration order, so a new variant must keep that order.
     */
    public T loadImage(String url, boolean memCache, boolean fileCache, int width, int height) {
        return (T) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-11565, this, url, Boolean.valueOf(memCache), Boolean.valueOf(fileCache), Integer.valueOf(width), Integer.valueOf(height));
    }


    public T loadImageWithPlaceholder(String url, boolean memCache, boolean fileCache, int width, int height, Bitmap placeholder, int topSpace) {
        return (T) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-11568, this, url, Boolean.valueOf(memCache), Boolean.valueOf(fileCache), Integer.valueOf(width), Integer.valueOf(height), placeholder, Integer.valueOf(topSpace));
    }


    public T loadImageWithRotation(String url, boolean memCache, boolean fileCache, int width, int height, Bitmap placeholder, int topSpace, float rotation) {
        return (T) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-11567, this, url, Boolean.valueOf(memCache), Boolean.valueOf(fileCache), Integer.valueOf(width), Integer.valueOf(height), placeholder, Integer.valueOf(topSpace), Float.valueOf(rotation));
    }


    public T loadImageWithOptions(String url, boolean memCache, boolean fileCache, int width, int height, Bitmap placeholder, int topSpace, float rotation, int progress, String errImg) {
        return (T) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-11562, this, url, Boolean.valueOf(memCache), Boolean.valueOf(fileCache), Integer.valueOf(width), Integer.valueOf(height), placeholder, Integer.valueOf(topSpace), Float.valueOf(rotation), Integer.valueOf(progress), errImg);
    }

}
