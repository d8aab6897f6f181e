package com.zalroro.ad.yzz.network.bean.response;

/**
 * Answer of RequestEngine.fetchUserInfo.
 */
public class AdInfoResponse {
}
