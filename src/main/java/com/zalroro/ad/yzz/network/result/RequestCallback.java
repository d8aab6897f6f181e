package com.zalroro.ad.yzz.network.result;

/**
 * Hears the result of a request task.
 */
public interface RequestCallback {
}
