package com.zalroro.ad.network.thread;

/**
 * Hears a request task fail.
 */
public interface TaskErrorHandler {
    void onError(Throwable error);
}
