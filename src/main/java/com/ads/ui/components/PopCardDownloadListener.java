/*
 * Extends DownloadListener and routes each of its seven overridden callbacks to the runtime,
 * passing this listener and the callback's single argument where there is one. The class has no
 * fields, so any state for a download event must come from the arguments or the runtime.
 * PopCardController creates one instance per controller.
 */
package com.ads.ui.components;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.download.bean.DownloadInfo;
import com.zalroro.ad.yzz.download.listener.DownloadListener;

/**
 * 弹卡下载状态监听器的具体实现类
 */
public final class PopCardDownloadListener extends DownloadListener {
    /**
     * 下载进度变化
     */
    @Override
    public void onProgress(int progress) {
        // The int progress is forwarded as is; no range such as 0 to 100 is enforced here.
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7971, this, progress);
    }

    /**
     * 开始下载
     */
    @Override
    public void onStart() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7997, this, null);
    }

    /**
     * 下载完成
     */
    @Override
    public void onFinish(DownloadInfo info) {
        // The DownloadInfo is passed through without a null check.
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7998, this, info);
    }

    /**
     * 下载出错
     */
    @Override
    public void onError(int errorCode) {
        // The error code is forwarded unchanged and is not mapped or validated here.
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-8000, this, errorCode);
    }

    /**
     * 暂停下载
     */
    @Override
    public void onPause() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7999, this, null);
    }

    /**
     * 继续下载
     */
    @Override
    public void onResume() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7994, this, null);
    }

    /**
     * 停止下载
     */
    @Override
    public void onStop() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7993, this, null);
    }
}
