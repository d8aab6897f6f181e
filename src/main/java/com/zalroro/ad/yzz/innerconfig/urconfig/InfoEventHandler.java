package com.zalroro.ad.yzz.innerconfig.urconfig;

import com.zalroro.ad.yzz.config.OnInfoEventListener;

public class InfoEventHandler {
    public final OnInfoEventListener listener;

    public InfoEventHandler(OnInfoEventListener listener) {
        this.listener = listener;
    }
}
