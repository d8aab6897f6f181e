// Stand-in for the Baidu Mobads SDK type of this name (com.baidu.mobads.sdk.api); only the members the app uses, no ad service.
package com.baidu.mobads.sdk.api;

public interface NativeResponse {
    interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int code);

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();
    }
}
