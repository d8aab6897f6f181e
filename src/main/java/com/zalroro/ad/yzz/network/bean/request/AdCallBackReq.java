package com.zalroro.ad.yzz.network.bean.request;

/**
 * Request body of RequestEngine.sendAdCallback.
 */
public class AdCallBackReq {
}
