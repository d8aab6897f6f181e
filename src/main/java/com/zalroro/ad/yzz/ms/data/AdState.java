package com.zalroro.ad.yzz.ms.data;

public class AdState {
}
