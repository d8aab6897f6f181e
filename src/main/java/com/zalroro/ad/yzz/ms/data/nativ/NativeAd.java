package com.zalroro.ad.yzz.ms.data.nativ;

/**
 * A native ad.
 */
public class NativeAd {
}
