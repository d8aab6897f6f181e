/*
 * Connects one ad request to the loader that serves it. The constructor copies the loader, the
 * request and the loader's activity into public fields. It also builds the listener by passing
 * this helper and the loader's own listener to ListenerProxy.create, so listener events can pass
 * through the helper. Every AdLoaderResult method hands this object and its arguments to
 * A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8, and each getter casts the returned object to its
 * declared type.
 */
package com.zalroro.ad.helper;

import android.app.Activity;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.ms.supporter.domain.AdRequest;
import com.zalroro.ad.yzz.ms.supporter.loader.AdLoaderListener;
import com.zalroro.ad.yzz.ms.supporter.loader.AdLoaderResult;
import com.zalroro.ad.yzz.ms.supporter.loader.BaseAdLoader;
import com.zalroro.ad.yzz.ms.supporter.loader.ListenerProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告的辅助类
 */
public abstract class AbstractAdHelper<Loader extends BaseAdLoader, LoaderListener extends AdLoaderListener> implements AdLoaderResult<Loader> {

    /**
     * Comes from ListenerProxy.create. The cast to LoaderListener is unchecked under erasure and
     * only checks the AdLoaderListener bound, so a narrower mismatch fails later, where the field
     * is used.
     */
    public LoaderListener listener;
    public AdRequest adInfo;
    /**
     * The constructor never sets this, so it stays null until something assigns it.
     */
    public AdLoaderResult loader;
    public Activity activity;
    public Loader adLoader;

    public AbstractAdHelper(Loader adLoader, AdRequest adInfo) {
        new HashMap<>();
        this.adLoader = adLoader;
        this.adInfo = adInfo;
        // Reads the activity from the loader. A null adLoader therefore throws
        // NullPointerException here, before the listener is built.
        this.activity = adLoader.getActivity();
        this.listener = (LoaderListener) ListenerProxy.create(this, adLoader.getListener());
    }

    @Override
    public void attach(AdLoaderResult s) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-10841, this, s);
    }

    @Override
    public void putParams(Map<String, Object> map) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-10844, this, map);
    }

    @Override
    public Loader getLoader() {
        return (Loader) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-10843, this, null);
    }

    @Override
    public void start() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-10838, this, null);
    }

    @Override
    public AdRequest getAdInfo() {
        return (AdRequest) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-10837, this, null);
    }

    @Override
    public Activity getActivity() {
        return (Activity) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-10840, this, null);
    }

    @Override
    public AdLoaderResult next() {
        return (AdLoaderResult) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-10839, this, null);
    }

}
