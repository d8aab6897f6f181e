package com.zalroro.ad.yzz.network.bean.response;

/**
 * Answer of RequestEngine.uploadRpNumbers.
 */
public class UpRpNumbersResp {
}
