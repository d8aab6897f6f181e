package com.zalroro.ad.yzz.ms.supporter.loader;

/**
 * Handles one loaded ad.
 */
public interface AdHandler {
}
