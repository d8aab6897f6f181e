package com.zalroro.ad.yzz.network.result;

import android.content.Context;

/**
 * Base of the ad-server API tasks: holds the context and the class the response is read into;
 * the hooks below are what each task overrides.
 */
public class BaseApiTask<T> implements RequestCallback {
    public final Context context;
    public final Class<T> responseClass;

    public BaseApiTask(Context context, Class<T> responseClass) {
        this.context = context;
        this.responseClass = responseClass;
    }

    public void onStart() {
    }

    public void onResult(String result, Object info) {
    }

    public void onError(String result, String info) {
    }

    public void onActionData(ActionData data) {
    }

    public boolean isCancelled() {
        return false;
    }
}
