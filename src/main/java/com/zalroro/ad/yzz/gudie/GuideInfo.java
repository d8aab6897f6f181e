package com.zalroro.ad.yzz.gudie;

/**
 * The guide shown on an ad page.
 */
public class GuideInfo {
}
