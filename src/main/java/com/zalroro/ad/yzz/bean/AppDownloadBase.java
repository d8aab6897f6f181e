package com.zalroro.ad.yzz.bean;

import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

/**
 * Binds one app-download ad to the text view that shows its state and to its download listener.
 */
public abstract class AppDownloadBase {
    public final AdData adData;
    public final TextView textView;
    public final TTAppDownloadListener listener;

    public AppDownloadBase(AdData adData, TextView textView, TTAppDownloadListener listener) {
        this.adData = adData;
        this.textView = textView;
        this.listener = listener;
    }

    public abstract boolean isRevocable();

    public abstract void onDownloadClick(String sourceId, String downId);
}
