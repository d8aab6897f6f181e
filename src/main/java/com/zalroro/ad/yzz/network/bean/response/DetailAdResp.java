package com.zalroro.ad.yzz.network.bean.response;

/**
 * Answer of RequestEngine.fetchAdDetail.
 */
public class DetailAdResp {
}
