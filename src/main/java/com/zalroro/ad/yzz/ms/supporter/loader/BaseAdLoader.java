package com.zalroro.ad.yzz.ms.supporter.loader;

import android.app.Activity;

import com.zalroro.ad.yzz.ms.supporter.domain.AdRequest;
import com.zalroro.ad.yzz.ms.supporter.domain.SelfAdInfo;

/**
 * Loads the ads of one position for an activity and reports them to its listener.
 */
public abstract class BaseAdLoader<L> {
    public final Activity activity;
    public final String positionId;
    public final L listener;

    public BaseAdLoader(Activity activity, String positionId, L listener) {
        this.activity = activity;
        this.positionId = positionId;
        this.listener = listener;
    }

    public Activity getActivity() {
        return activity;
    }

    public L getListener() {
        return listener;
    }

    public abstract AdLoaderResult createActivityLoader(Activity activity, SelfAdInfo info);

    public abstract AdLoaderResult createRequestLoader(AdRequest adRequest, SelfAdInfo info);
}
