/*
 * Bundles one image load: the Context and ImageView held through weak references, the UrlModel
 * source and the ImageTarget callback, plus an id and a list of sibling requests. getRequestId,
 * getTarget and getContextRef are static and take the request as an argument. The instance getters
 * read through the dispatcher class. Results reach the request through onResourceReady or
 * onLoadFailed, each given a Handler, and addSibling takes further requests.
 */
package com.zalroro.ad.yzz.util.simpleImageLoader.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.util.simpleImageLoader.SimpleImageLoader.ImageTarget;
import com.zalroro.ad.yzz.util.simpleImageLoader.load.model.UrlModel;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 图片请求封装
 * 包括图片加载方，图片加载目标，URL来源，图片加载目标容器等
 */
public class ImageRequest {
    /**
     * Weak references let the Context and ImageView be garbage collected while this request still
     * exists, so their get() may return null later.
     */
    public WeakReference<Context> contextRef;
    public WeakReference<ImageView> viewRef;
    public ImageTarget target;
    public UrlModel model;
    /**
     * Starts at -1; the constructor leaves it unchanged.
     */
    public int requestId = -1;

    /**
     * Starts as null; the constructor does not create the list.
     */
    public List<ImageRequest> siblings;

    /**
     * Only references are stored and nothing is checked. A null context or view gives a
     * WeakReference whose get() returns null.
     */
    public ImageRequest(Context context, ImageView imageView, UrlModel model, ImageTarget target) {
        this.contextRef = new WeakReference<>(context);
        this.viewRef = new WeakReference<>(imageView);
        this.model = model;
        this.target = target;
    }

    public static int getRequestId(ImageRequest request) {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.i(-7399, null, new Object[]{request});
    }

    public static ImageTarget getTarget(ImageRequest request) {
        return (ImageTarget) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-7394, null, new Object[]{request});
    }

    public String getKey() {
        return (String) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-7393, this, (Object[]) null);
    }

    public static WeakReference getContextRef(ImageRequest request) {
        return (WeakReference) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-7400, null, new Object[]{request});
    }

    public ImageView getView() {
        return (ImageView) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-7421, this, (Object[]) null);
    }

    public UrlModel getModel() {
        return (UrlModel) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-7424, this, (Object[]) null);
    }

    public void setRequestId(int requestId) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7396, this, new Object[]{requestId});
    }

    public void onResourceReady(Bitmap resource, Handler handler) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7395, this, new Object[]{resource, handler});
    }

    public void onLoadFailed(Exception e, Handler handler) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7422, this, new Object[]{e, handler});
    }

    public void addSibling(ImageRequest request) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7423, this, new Object[]{request});
    }

    public Context getActivity() {
        return (Context) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-7418, this, (Object[]) null);
    }

}
