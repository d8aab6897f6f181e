package com.zalroro.ad.yzz.network.bean.response;

/**
 * Answer of RequestEngine.loadPageOptions.
 */
public class PageOptionsResp {
}
