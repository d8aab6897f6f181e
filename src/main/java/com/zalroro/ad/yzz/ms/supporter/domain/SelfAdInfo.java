package com.zalroro.ad.yzz.ms.supporter.domain;

/**
 * The app's own ad settings for a load.
 */
public class SelfAdInfo {
}
