/*
 * A RecyclerAdView that ties one NativeAd to the RecyclerAdHolder that loaded it. It answers the
 * list's questions about view type, layout id, title, description and clickable ids. It binds and
 * renders the ad into a ViewGroup and releases it afterwards. Every method passes this object and
 * its arguments to A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8, with int results read directly and
 * object results cast.
 */
package com.zalroro.ad.helper.info.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.ms.data.nativ.NativeAd;
import com.zalroro.ad.yzz.ms.supporter.ad.recycler.AdInteractionListener;
import com.zalroro.ad.yzz.ms.supporter.ad.recycler.RecyclerAdView;
import com.zalroro.ad.yzz.ms.supporter.ad.recycler.RecyclerVideoListener;

import java.util.List;

/**
 * 与holder 绑定
 */
public class RecyclerViewHolder implements RecyclerAdView {
    public RecyclerAdHolder holder;
    public NativeAd ad;

    public RecyclerViewHolder(@NonNull RecyclerAdHolder holder, @NonNull NativeAd ad) {
        this.holder = holder;
        this.ad = ad;
    }

    /**
     * Returns an int, so a list adapter can keep ad rows apart from other rows by type.
     */
    @Override
    public int getViewType() {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.i(-10933, this, null);
    }

    /**
     * Takes the Context, the ad container, the list of views that should react to clicks, and the
     * listener for interactions with them.
     */
    @Override
    public void bindView(Context context, ViewGroup adView, List<View> clicks, AdInteractionListener listener) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-10936, this, context, adView, clicks, listener);
    }

    /**
     * Here the parameter named holder is a RecyclerVideoListener and is not the holder field.
     * Renaming one of them would stop the two from being confused.
     */
    @Override
    public void renderView(ViewGroup adview, RecyclerVideoListener holder) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-10935, this, adview, holder);
    }

    @Override
    public String getTitle() {
        return (String) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-10930, this, null);
    }

    /**
     * Frees whatever bindView and renderView attached to this ad.
     */
    @Override
    public void release() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-10929, this, null);
    }

    /**
     * The String[] cast means the ids come back as strings, not as int view ids.
     */
    @Override
    public String[] getClickIds() {
        return (String[]) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-10932, this, null);
    }

    @Override
    public int getLayoutId() {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.i(-10931, this, null);
    }

    @Override
    public String getDesc() {
        return (String) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-10894, this, null);
    }
}
