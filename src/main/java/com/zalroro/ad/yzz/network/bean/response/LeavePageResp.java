package com.zalroro.ad.yzz.network.bean.response;

/**
 * Answer of RequestEngine.reportLeavePage.
 */
public class LeavePageResp {
    public static class Banner {
    }
}
