package com.zalroro.ad.yzz.bean;

public interface AppConfig {
}
