package com.zalroro.ad.yzz.config;

/**
 * The result of an info event.
 */
public interface EventResult {
    int getResultCode();
}
