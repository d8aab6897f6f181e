package com.zalroro.ad.yzz.network.bean.request;

/**
 * Request body of RequestEngine.fetchConfig.
 */
public class GetConfReq {
}
