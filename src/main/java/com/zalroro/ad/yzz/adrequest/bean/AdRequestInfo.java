package com.zalroro.ad.yzz.adrequest.bean;

/**
 * What one ad load asks for.
 */
public class AdRequestInfo {
}
