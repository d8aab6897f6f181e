package com.zalroro.ad.yzz.network.bean.response;

/**
 * Extra payload of an ad response.
 */
public class ResponseExtra {
}
