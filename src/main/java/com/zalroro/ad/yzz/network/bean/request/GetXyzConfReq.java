package com.zalroro.ad.yzz.network.bean.request;

/**
 * Request body of RequestEngine.fetchXyzConfig.
 */
public class GetXyzConfReq {
}
