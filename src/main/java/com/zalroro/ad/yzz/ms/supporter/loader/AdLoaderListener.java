package com.zalroro.ad.yzz.ms.supporter.loader;

/**
 * Hears an ad load chain.
 */
public interface AdLoaderListener {
}
