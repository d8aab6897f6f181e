package com.zalroro.ad.yzz.network.bean.request;

/**
 * Request body of RequestEngine.bindCpn.
 */
public class BindcpnReq {
}
