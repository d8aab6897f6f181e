package com.zalroro.ad.yzz.help;

/**
 * The list adapters' ad helper; its callback and download types are what the adapters' listeners implement and hold.
 */
public class AdHelper {
    public interface AdHelperCallback {
        void onAdClick();

        void onAdShow();

        void onAdClose();
    }

    public interface AdHelperDownloadListener {
    }

    public static class DownloadEntry {
    }
}
