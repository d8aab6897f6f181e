package com.zalroro.ad.yzz.ms.supporter.ad.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The view of one recycler native ad: its layout, texts and clickable views.
 */
public interface RecyclerAdView {
    int getViewType();

    void bindView(Context context, ViewGroup adView, List<View> clicks, AdInteractionListener listener);

    void renderView(ViewGroup adview, RecyclerVideoListener holder);

    String getTitle();

    void release();

    String[] getClickIds();

    int getLayoutId();

    String getDesc();
}
