package com.zalroro.ad.yzz.network.bean.response;

/**
 * Answer of RequestEngine.fetchWithdrawalCenter.
 */
public class WithdrawalCenterResp {
}
