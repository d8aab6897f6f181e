// Stand-in for the Baidu Mobads SDK type of this name (com.baidu.mobads.sdk.api); only the members the app uses, no ad service.
package com.baidu.mobads.sdk.api;

import java.util.List;

public class BaiduNativeManager {
    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> responses);

        void onNativeFail(int code, String msg, NativeResponse data);

        void onNoAd(int code, String msg, NativeResponse data);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }
}
