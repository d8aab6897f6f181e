package com.zalroro.ad.yzz.network.bean.request;

/**
 * Request body of RequestEngine.fetchWithdrawalCenter.
 */
public class WithdrawalCenterReq {
}
