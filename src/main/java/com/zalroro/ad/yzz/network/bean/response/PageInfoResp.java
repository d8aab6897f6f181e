package com.zalroro.ad.yzz.network.bean.response;

/**
 * Answer of RequestEngine.fetchPageInfo / requestPageOptions.
 */
public class PageInfoResp {
}
