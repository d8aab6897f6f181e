package com.zalroro.ad.yzz.ms.supporter.loader;

import android.app.Activity;

import com.zalroro.ad.yzz.ms.supporter.domain.AdRequest;

import java.util.Map;

/**
 * One step of an ad load chain: its loader, request and activity, and the step after it.
 */
public interface AdLoaderResult<L> {
    void attach(AdLoaderResult s);

    void putParams(Map<String, Object> map);

    L getLoader();

    void start();

    AdRequest getAdInfo();

    Activity getActivity();

    AdLoaderResult next();

    void load();
}
