package com.zalroro.ad.yzz.network.bean.response;

/**
 * Answer of RequestEngine.requestPageMsg / fetchPageMsg / loadPage.
 */
public class AdResponse3 {
    public static class ResponseConfig {
    }

    public static class ResponseBlock {
    }

    public static class ResponseData {
    }
}
