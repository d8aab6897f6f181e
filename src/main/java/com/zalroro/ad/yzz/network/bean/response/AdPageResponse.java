package com.zalroro.ad.yzz.network.bean.response;

/**
 * Answer of RequestEngine.fetchConfig.
 */
public class AdPageResponse {
    public static class Item {
    }
}
