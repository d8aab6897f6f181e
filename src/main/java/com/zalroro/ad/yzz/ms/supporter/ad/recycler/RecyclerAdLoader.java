/*
 * Configures an ad loader for ads shown inside scrolling lists, holding a requested ad count, a
 * position, a visibility flag and a width and height ratio on top of BaseAdLoader. The
 * constructors set count and position themselves, while each other method forwards this and its
 * arguments to a static call on the imported protect class keyed by a negative constant.
 */
package com.zalroro.ad.yzz.ms.supporter.ad.recycler;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.ms.data.nativ.NativeAdData;
import com.zalroro.ad.helper.info.recycler.RecyclerAdHolder;
import com.zalroro.ad.yzz.ms.supporter.domain.AdRequest;
import com.zalroro.ad.yzz.ms.supporter.domain.SelfAdInfo;
import com.zalroro.ad.yzz.ms.supporter.loader.AdLoaderResult;
import com.zalroro.ad.yzz.ms.supporter.loader.BaseAdLoader;

public class RecyclerAdLoader extends BaseAdLoader<RecyclerAdListener> {
    public int position;
    public boolean visible;

    public final RecyclerAdHolder buildInfo(NativeAdData adData, SelfAdInfo info) {
        return (RecyclerAdHolder) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-10907, this, adData, info);
    }

    public int count;

    public float ratioWidth;
    public float ratioHeight;

    /**
     * Delegates with position fixed at 1, so callers of this form never choose a position.
     */
    public RecyclerAdLoader(@NonNull Activity activity, @NonNull String positionId, @Nullable Integer count, RecyclerAdListener listener) {
        this(activity, positionId, count, listener, 1);
    }


    @Deprecated
    public RecyclerAdLoader(@NonNull Activity activity, @NonNull String positionId, @Nullable Integer count, RecyclerAdListener listener, int position) {
        // The base constructor has to run first, so count and position are assigned only after it
        // returns.
        super(activity, positionId, listener);
        // A null count falls back to 1, while a given value such as 3 is unboxed and kept as 3.
        this.count = count == null ? 1 : count;
        this.position = position;
    }

    @Override
    public AdLoaderResult createActivityLoader(Activity activity, SelfAdInfo info) {
        return (AdLoaderResult) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-10902, this, activity, info);
    }

    @Override
    public AdLoaderResult createRequestLoader(AdRequest adRequest, SelfAdInfo info) {
        return (AdLoaderResult) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-10901, this, adRequest, info);
    }

    public int getCount() {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.i(-10904, this, null);
    }

    public float getRatioWidth() {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.f(-10903, this, null);
    }

    public float getRatioHeight() {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.f(-10898, this, null);
    }

    public boolean isVisible() {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-10897, this, null);
    }
}
