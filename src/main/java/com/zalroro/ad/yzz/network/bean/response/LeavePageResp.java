package com.zalroro.ad.yzz.network.bean.response;

public class LeavePageResp {
    public static class Banner {
    }
}
