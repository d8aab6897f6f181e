package com.zalroro.ad.yzz.gudie;

/**
 * The guide settings of an ad page.
 */
public class GuideConfig {
}
