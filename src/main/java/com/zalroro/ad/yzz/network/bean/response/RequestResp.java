package com.zalroro.ad.yzz.network.bean.response;

/**
 * Answer of RequestEngine.sendRequestWithCallback.
 */
public class RequestResp {
}
