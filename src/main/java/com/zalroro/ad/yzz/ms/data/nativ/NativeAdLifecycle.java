package com.zalroro.ad.yzz.ms.data.nativ;

public interface NativeAdLifecycle {
    void bind();
}
