package com.zalroro.ad.yzz.bean;

public class AdBean {
}
