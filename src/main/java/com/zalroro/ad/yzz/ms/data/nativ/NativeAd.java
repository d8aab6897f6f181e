package com.zalroro.ad.yzz.ms.data.nativ;

public class NativeAd {
}
