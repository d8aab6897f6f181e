/*
 * Listener for one native ad result that holds the ad data, the bidding flag, the list and the
 * app's listener fixed at construction, so onComplete can use them when a result arrives.
 */
package com.zalroro.ad.yzz.ms.data;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.ms.data.nativ.NativeAdData;
import com.zalroro.ad.yzz.ms.data.nativ.NativeAdListener;

import java.util.List;

public class NativeAdCallback implements AdResult.Listener {

    public final NativeAdData data;

    /**
     * Holds the bidding argument as given.
     */
    public final boolean flag;

    /**
     * Raw List, so element types are unchecked; the reference is stored as passed, not copied.
     */
    public final List list;

    public final NativeAdListener callback;

    public NativeAdCallback(NativeAdLoader loader, NativeAdData data, boolean bidding, List impList, NativeAdListener callback) {
        this.data = data;
        this.flag = bidding;
        this.list = impList;
        this.callback = callback;
    }

    @Override
    public void onComplete(AdResult result) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-11530, this, result);
    }
}
