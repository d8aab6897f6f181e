package com.zalroro.ad.yzz.network.bean.response;

/**
 * Answer of RequestEngine.fetchAppInfo.
 */
public class AppInfoResp {
}
