package com.zalroro.ad.yzz.network.result;

public interface RequestCallback {
}
