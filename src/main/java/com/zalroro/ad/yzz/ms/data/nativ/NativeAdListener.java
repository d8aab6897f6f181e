package com.zalroro.ad.yzz.ms.data.nativ;

public interface NativeAdListener {
    void onAdShow();

    void onAdData(Object ad);

    void onAdError(String msg, Integer errCode);
}
