package com.zalroro.ad.yzz.network.bean.request;

/**
 * Request body of RequestEngine.requestPageMsg / fetchPageMsg / loadPage.
 */
public class GetPageMsgReq {
}
