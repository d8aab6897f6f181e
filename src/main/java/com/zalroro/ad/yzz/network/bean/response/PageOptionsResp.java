package com.zalroro.ad.yzz.network.bean.response;

public class PageOptionsResp {
}
