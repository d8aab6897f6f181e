package com.zalroro.ad.network.engine.loader;

import com.zalroro.ad.yzz.adapter.quick.TreeNode;

public interface LoadCallback {
    void onAdLoaded(TreeNode data);

    void loadAdError(int errorCode, String msg);
}
