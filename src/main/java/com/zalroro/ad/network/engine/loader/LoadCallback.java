package com.zalroro.ad.network.engine.loader;

import com.zalroro.ad.yzz.adapter.quick.TreeNode;

/**
 * Hears one ad load end: the loaded item, or an error code and message.
 */
public interface LoadCallback {
    void onAdLoaded(TreeNode data);

    void loadAdError(int errorCode, String msg);
}
