/*
 * SaveCallback that wraps another SaveCallback. onResult forwards this wrapper and the possibly
 * null String to the runtime, and SaveCallbackTask can carry a wrapper together with a path.
 */
package com.ads.ui.components;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;

public final class SaveCallbackWrapper implements BitmapSaver.SaveCallback {
    public final BitmapSaver.SaveCallback callback;

    public SaveCallbackWrapper(BitmapSaver.SaveCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(String str) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-8045, this, str);
    }
}
