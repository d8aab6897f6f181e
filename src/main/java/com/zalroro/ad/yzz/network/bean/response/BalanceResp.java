package com.zalroro.ad.yzz.network.bean.response;

/**
 * Answer of RequestEngine.requestBalance.
 */
public class BalanceResp {
}
