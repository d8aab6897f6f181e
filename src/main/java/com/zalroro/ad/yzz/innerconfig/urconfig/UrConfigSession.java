package com.zalroro.ad.yzz.innerconfig.urconfig;

/**
 * One session of an ad page config, kept by key in UrConfigRegistry.
 */
public class UrConfigSession {
}
