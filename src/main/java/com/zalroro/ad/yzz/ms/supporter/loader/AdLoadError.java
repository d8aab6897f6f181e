package com.zalroro.ad.yzz.ms.supporter.loader;

/**
 * Why an ad load failed.
 */
public class AdLoadError {
}
