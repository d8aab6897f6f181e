package com.zalroro.ad.yzz.adrequest.bean;

public class AdRequestInfo {
}
