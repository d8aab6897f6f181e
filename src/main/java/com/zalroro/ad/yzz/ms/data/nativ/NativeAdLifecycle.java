package com.zalroro.ad.yzz.ms.data.nativ;

/**
 * Binds a native ad to its view.
 */
public interface NativeAdLifecycle {
    void bind();
}
