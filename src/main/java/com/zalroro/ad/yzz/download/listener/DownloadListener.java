package com.zalroro.ad.yzz.download.listener;

import com.zalroro.ad.yzz.download.bean.DownloadInfo;

/**
 * Receives the states of one app download.
 */
public abstract class DownloadListener {
    public abstract void onProgress(int progress);

    public abstract void onStart();

    public abstract void onFinish(DownloadInfo info);

    public abstract void onError(int errorCode);

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onStop();
}
