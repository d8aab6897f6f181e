package com.zalroro.ad.yzz.network.bean.response;

/**
 * Answer of RequestEngine.requestAdList.
 */
public class AdListResp {
}
