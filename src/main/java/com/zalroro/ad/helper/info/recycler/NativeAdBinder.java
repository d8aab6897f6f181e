/*
 * A NativeAdLifecycle that holds one NativeAd and the AdInteractionListener tied to it. Its bind
 * method passes this binder to A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.
 */
package com.zalroro.ad.helper.info.recycler;

import androidx.annotation.NonNull;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.ms.data.nativ.NativeAd;
import com.zalroro.ad.yzz.ms.data.nativ.NativeAdLifecycle;
import com.zalroro.ad.yzz.ms.supporter.ad.recycler.AdInteractionListener;

public class NativeAdBinder implements NativeAdLifecycle {

    public NativeAd ad;
    public AdInteractionListener listener;

    public NativeAdBinder(@NonNull NativeAd ad, AdInteractionListener listener) {
        this.ad = ad;
        this.listener = listener;
    }

    @Override
    public void bind() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-10934, this, null);
    }
}
