/*
 * Implements RequestEngine.ApiCallback while holding another ApiCallback, the engine, a context
 * and PageOptions, all set once in the constructor. onSuccess, onFailed and onPageMsgResult, which
 * receives an AdResponse3, are each one delegated call with a distinct id, passing this and the
 * arguments. PageOptionsCallback keeps an instance of this class in its outer field.
 */
package com.zalroro.ad.yzz.network.engine;

import android.content.Context;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.config.PageOptions;
import com.zalroro.ad.yzz.network.bean.response.AdResponse3;

public class PageMsgCallback implements RequestEngine.ApiCallback {
    public final RequestEngine.ApiCallback callback;
    public final PageOptions options;

    public final RequestEngine engine;
    public final Context context;

    public PageMsgCallback(RequestEngine engine, RequestEngine.ApiCallback callback, Context context, PageOptions options) {
        this.engine = engine;
        this.callback = callback;
        this.context = context;
        this.options = options;
    }

    @Override
    public void onSuccess(String path, Object result) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9347, this, path, result);
    }

    public void onPageMsgResult(String path, AdResponse3 result) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9345, this, path, result);
    }

    @Override
    public void onFailed(String path, String status) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9348, this, path, status);
    }
}
