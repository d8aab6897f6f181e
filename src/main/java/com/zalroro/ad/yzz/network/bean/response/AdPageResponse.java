package com.zalroro.ad.yzz.network.bean.response;

public class AdPageResponse {
    public static class Item {
    }
}
