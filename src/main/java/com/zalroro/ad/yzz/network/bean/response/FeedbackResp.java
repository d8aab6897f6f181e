package com.zalroro.ad.yzz.network.bean.response;

/**
 * Answer of the feedback upload.
 */
public class FeedbackResp {
}
