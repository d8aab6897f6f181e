package com.zalroro.ad.yzz.ms.data.lifecycle;

public interface LifecycleListener {
}
