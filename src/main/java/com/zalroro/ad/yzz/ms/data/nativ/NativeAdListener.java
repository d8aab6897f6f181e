package com.zalroro.ad.yzz.ms.data.nativ;

/**
 * Hears a native ad load and show.
 */
public interface NativeAdListener {
    void onAdShow();

    void onAdData(Object ad);

    void onAdError(String msg, Integer errCode);
}
