package com.zalroro.ad.yzz.network.bean.response;

/**
 * A group of ad responses.
 */
public class AdResponse2 {
}
