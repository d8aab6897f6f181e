package com.zalroro.ad.yzz.ms.data;

/**
 * A state of a native ad, as tracked by NativeAdLoader.
 */
public class AdState {
}
