/*
 * Runnable pairing a SaveCallbackWrapper with a path string. run hands this task to the runtime,
 * so the path reaches the wrapper on whichever thread executes the runnable.
 */
package com.ads.ui.components;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;

public final class SaveCallbackTask implements Runnable {
    public final SaveCallbackWrapper wrapper;
    public final String path;

    public SaveCallbackTask(SaveCallbackWrapper wrapper, String path) {
        this.wrapper = wrapper;
        this.path = path;
    }

    @Override
    public final void run() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-8046, this, null);
    }
}
