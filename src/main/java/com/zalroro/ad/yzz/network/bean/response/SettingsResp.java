package com.zalroro.ad.yzz.network.bean.response;

/**
 * Answer of RequestEngine.fetchSettings.
 */
public class SettingsResp {
}
