package com.zalroro.ad.yzz.ms.supporter.ad;

/**
 * Callback of one loaded ad of handler type T.
 */
public interface AdCallback<T> {
}
