package com.zalroro.ad.yzz.bean;

/**
 * The app config the request engine starts with.
 */
public class DefaultAppConfig implements AppConfig {
}
