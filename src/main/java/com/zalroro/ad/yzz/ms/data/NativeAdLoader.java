/*
 * Loads native ads for one Activity: callers pass ad data, a listener, a bidding flag and float
 * values, and trackEvent records a state for an ad id with a count.
 */
package com.zalroro.ad.yzz.ms.data;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.ms.data.nativ.NativeAdData;
import com.zalroro.ad.yzz.ms.data.nativ.NativeAdListener;

public class NativeAdLoader {

    public Activity activity;

    public NativeAdLoader(@NonNull Activity activity) {
        this.activity = activity;
    }


    /**
     * count is already an Integer, so it is passed as is and may be null.
     */
    public final void trackEvent(AdState adState, String adId, Integer count) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-11529, this, adState, adId, count);
    }



    /**
     * The boolean and floats are boxed and passed in parameter order after the receiver.
     */
    public void loadNative(NativeAdData adlnfo, NativeAdListener adListener, boolean bidding, float startPrice, float renderSuccessTime) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-11532, this, adlnfo, adListener, Boolean.valueOf(bidding), Float.valueOf(startPrice), Float.valueOf(renderSuccessTime));
    }


    /**
     * Same inputs as loadNative plus hasDynamic, passed between bidding and startPrice, so both
     * methods' argument orders must stay aligned with their parameter lists.
     */
    public final void
    loadNativeWithFlags(NativeAdData adlnfo, NativeAdListener adListener,
                        boolean bidding, boolean hasDynamic, float startPrice, float renderSuccessTime) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-11531, this, adlnfo, adListener, Boolean.valueOf(bidding), Boolean.valueOf(hasDynamic), Float.valueOf(startPrice), Float.valueOf(renderSuccessTime));
    }


}
