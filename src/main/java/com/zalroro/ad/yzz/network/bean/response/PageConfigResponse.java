package com.zalroro.ad.yzz.network.bean.response;

/**
 * Answer of RequestEngine.fetchXyzConfig.
 */
public class PageConfigResponse {
}
