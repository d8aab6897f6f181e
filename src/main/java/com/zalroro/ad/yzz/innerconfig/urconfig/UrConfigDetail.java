package com.zalroro.ad.yzz.innerconfig.urconfig;

/**
 * The detail of an ad page config.
 */
public class UrConfigDetail {
}
