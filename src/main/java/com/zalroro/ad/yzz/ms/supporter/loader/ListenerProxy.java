package com.zalroro.ad.yzz.ms.supporter.loader;

/**
 * Gives a helper the listener it reports to.
 */
public final class ListenerProxy {
    private ListenerProxy() {
    }

    public static Object create(AdLoaderResult helper, Object listener) {
        return listener;
    }
}
