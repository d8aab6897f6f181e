package com.zalroro.ad.yzz.network.bean.response;

/**
 * One ad of an ad server answer, as a loader gets it.
 */
public class AdResponse {
}
