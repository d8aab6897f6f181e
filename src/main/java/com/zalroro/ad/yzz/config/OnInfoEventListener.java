package com.zalroro.ad.yzz.config;

/**
 * Hears the info events of an ad page.
 */
public interface OnInfoEventListener {
}
