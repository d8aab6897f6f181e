package com.zalroro.ad.yzz.bean;

/**
 * A request to open (launch) an ad.
 */
public class AdRequest {
}
