package com.zalroro.ad.yzz.config;

public interface EventResult {
    int getResultCode();
}
