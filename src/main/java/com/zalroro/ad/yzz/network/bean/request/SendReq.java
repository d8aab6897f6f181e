package com.zalroro.ad.yzz.network.bean.request;

/**
 * Request body of RequestEngine.sendRequest.
 */
public class SendReq {
}
