/*
 * Implements RequestEngine.ApiCallback for a page options result. It holds a PageMsgCallback as
 * outer, an AdResponse3 and a String key, all set once in the constructor. onOptionsResult
 * receives a PageOptionsResp; it, onSuccess and onFailed each make one delegated call with a
 * distinct id, passing this and the arguments.
 */
package com.zalroro.ad.yzz.network.engine;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.network.bean.response.AdResponse3;
import com.zalroro.ad.yzz.network.bean.response.PageOptionsResp;

public class PageOptionsCallback implements RequestEngine.ApiCallback {
    public final PageMsgCallback outer;
    public final AdResponse3 response;
    public final String key;

    public PageOptionsCallback(PageMsgCallback outer, AdResponse3 response, String key) {
        this.outer = outer;
        this.response = response;
        this.key = key;
    }

    @Override
    public void onSuccess(String path, Object result) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9346, this, path, result);
    }

    public void onOptionsResult(String path, PageOptionsResp result) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9352, this, path, result);
    }

    @Override
    public void onFailed(String path, String status) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9351, this, path, status);
    }
}
