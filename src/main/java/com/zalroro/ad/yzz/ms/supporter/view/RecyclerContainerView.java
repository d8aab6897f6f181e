package com.zalroro.ad.yzz.ms.supporter.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The container a recycler native ad is laid out in.
 */
public class RecyclerContainerView extends FrameLayout {
    public RecyclerContainerView(Context context) {
        super(context);
    }
}
