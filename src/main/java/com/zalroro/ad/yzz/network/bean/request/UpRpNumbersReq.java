package com.zalroro.ad.yzz.network.bean.request;

/**
 * Request body of RequestEngine.uploadRpNumbers.
 */
public class UpRpNumbersReq {
}
