package com.zalroro.ad.yzz.network.bean.request;

/**
 * Request body of RequestEngine.fetchAdDetail.
 */
public class DetailAdReq {
}
