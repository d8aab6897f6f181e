package com.zalroro.ad.yzz.innerconfig.urconfig;

public class UrConfigDetail {
}
