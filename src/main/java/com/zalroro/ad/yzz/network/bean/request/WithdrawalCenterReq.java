package com.zalroro.ad.yzz.network.bean.request;

public class WithdrawalCenterReq {
}
