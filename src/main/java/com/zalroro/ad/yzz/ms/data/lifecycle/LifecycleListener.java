package com.zalroro.ad.yzz.ms.data.lifecycle;

/**
 * Hears the lifecycle of the fragment an ad is tied to.
 */
public interface LifecycleListener {
}
