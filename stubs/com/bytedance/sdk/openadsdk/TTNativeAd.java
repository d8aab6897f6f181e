// Stand-in for the Pangle (CSJ) ad SDK type of this name (com.bytedance.sdk.openadsdk); only the members the app uses, no ad service.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeAd {
    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
