package com.zalroro.ad.network.thread;

public interface TaskErrorHandler {
    void onError(Throwable error);
}
