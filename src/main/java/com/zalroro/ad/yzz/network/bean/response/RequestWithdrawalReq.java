package com.zalroro.ad.yzz.network.bean.response;

/**
 * Request body of RequestEngine.requestWithdrawal.
 */
public class RequestWithdrawalReq {
}
