/*
 * Receives native ad events for one RecyclerAdHolder and keeps the RecyclerAdListener they relate
 * to. The show, data, error and loaded events each pass this object and the event arguments to
 * A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8. The volatile isRunning flag can be shared across
 * threads.
 */
package com.zalroro.ad.helper.info.recycler;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.ms.data.nativ.NativeAd;
import com.zalroro.ad.yzz.ms.data.nativ.NativeAdListener;
import com.zalroro.ad.yzz.ms.supporter.ad.recycler.RecyclerAdListener;

import java.util.List;

/**
 * 原生广告的监听回调
 */
public class NativeAdCallback implements NativeAdListener {

    public RecyclerAdHolder holder;
    public RecyclerAdListener listener;

    public NativeAdCallback(RecyclerAdHolder holder, RecyclerAdListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onAdShow() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-10918, this, null);
    }

    @Override
    public void onAdData(Object ad) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-10917, this, ad);
    }

    @Override
    public void onAdError(String msg, Integer errCode) {
        // errCode is a boxed Integer, so it may be null, and unboxing it without a check would
        // throw.
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-10920, this, msg, errCode);
    }

    /**
     * Being volatile, a write on one thread is visible to reads on any other thread. Nothing here
     * writes it, so it starts false.
     */
    public volatile boolean isRunning;
    public void onAdLoaded(List<NativeAd> list) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-10919, this, list);
    }
}
