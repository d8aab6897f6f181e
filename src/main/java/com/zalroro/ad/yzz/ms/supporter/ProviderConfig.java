package com.zalroro.ad.yzz.ms.supporter;

/**
 * The config of an ad provider.
 */
public class ProviderConfig {
}
