package com.zalroro.ad.yzz.ms.supporter.loader;

public interface AdHandler {
}
