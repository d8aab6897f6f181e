package com.zalroro.ad.yzz.innerconfig.urconfig;

import com.zalroro.ad.yzz.config.OnInfoEventListener;

/**
 * Hands an ad page's info events to its listener.
 */
public class InfoEventHandler {
    public final OnInfoEventListener listener;

    public InfoEventHandler(OnInfoEventListener listener) {
        this.listener = listener;
    }
}
