/*
 * AdInfoHolder for NativeAdData served through a RecyclerAdLoader. It owns a NativeAdLoader built
 * on the loader's activity, and it exposes a NativeAdCallback through getCallback. Loading runs
 * through A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.
 */
package com.zalroro.ad.helper.info.recycler;

import androidx.annotation.NonNull;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.ms.data.NativeAdLoader;
import com.zalroro.ad.yzz.ms.data.nativ.NativeAdData;
import com.zalroro.ad.helper.info.AdInfoHolder;
import com.zalroro.ad.yzz.ms.supporter.ad.recycler.RecyclerAdLoader;

public class RecyclerAdHolder extends AdInfoHolder<NativeAdData,RecyclerAdLoader> {
    /**
     * Nothing here sets this, so it is null until assigned. getCallback returns its own result
     * cast to NativeAdCallback.
     */
    public NativeAdCallback callback;
    public NativeAdLoader dataLoader;

    public RecyclerAdHolder(@NonNull RecyclerAdLoader adLoader, NativeAdData ad) {
        super(adLoader, ad);
        // Calls adLoader.getActivity() a second time instead of reading the activity field set by
        // the superclass. Both values come from the same loader.
        this.dataLoader = new NativeAdLoader(adLoader.getActivity());
    }

    public NativeAdCallback getCallback() {
        return (NativeAdCallback) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-10939, this, null);
    }

    @Override
    public void load() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-10940, this, null);
    }
}
