package com.zalroro.ad.yzz.bean;

/**
 * What an ad page needs from the screen that shows it.
 */
public class AdPageNeedData {
}
