package com.zalroro.ad.yzz.network.bean.response;

/**
 * Answer of RequestEngine.requestConfig / requestUserConfig.
 */
public class ConfigInfoResp {
}
