package com.zalroro.ad.yzz.ms.supporter;

/**
 * Collects the ads that loaded.
 */
public class SuccessCollector {
}
