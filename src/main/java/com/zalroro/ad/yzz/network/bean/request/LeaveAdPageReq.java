package com.zalroro.ad.yzz.network.bean.request;

/**
 * Request body of RequestEngine.reportLeavePage.
 */
public class LeaveAdPageReq {
}
