package com.zalroro.ad.yzz.network.bean.request;

/**
 * Answer of RequestEngine.requestWithdrawal.
 */
public class WithdrawalResult {
}
