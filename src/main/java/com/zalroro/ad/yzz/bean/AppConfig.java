package com.zalroro.ad.yzz.bean;

/**
 * The app config the request engine sends with its requests.
 */
public interface AppConfig {
}
