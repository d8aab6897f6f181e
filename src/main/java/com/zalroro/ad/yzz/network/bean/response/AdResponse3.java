package com.zalroro.ad.yzz.network.bean.response;

public class AdResponse3 {
    public static class ResponseConfig {
    }

    public static class ResponseBlock {
    }

    public static class ResponseData {
    }
}
