package com.zalroro.ad.yzz.network.bean.response;

/**
 * Answer of RequestEngine.fetchAdDetailInfo.
 */
public class AdDetailInfoResp {
}
