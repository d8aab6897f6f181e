package com.zalroro.ad.yzz.network.bean.response;

/**
 * The settings of an ad page.
 */
public class SettingsResponse {
}
