package com.zalroro.ad.yzz.network.bean.request;

/**
 * Request body of RequestEngine.fetchAdDetailInfo.
 */
public class GetAdDetLinfReq {
}
