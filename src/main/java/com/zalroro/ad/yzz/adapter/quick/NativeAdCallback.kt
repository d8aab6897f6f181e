package com.zalroro.ad.yzz.adapter.quick

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8
import com.zalroro.ad.yzz.help.AdHelper

class NativeAdCallback(@JvmField val clickListener: NativeAdClickListener) :
    AdHelper.AdHelperCallback {
    /**
     * Each of onAdClick, onAdShow and onAdClose forwards to v under a distinct key; clickListener is only held as a
     * field.
     */
    override fun onAdClick() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15581, this, null)
    }

    override fun onAdClose() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15583, this, null)
    }

    override fun onAdShow() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15584, this, null)
    }
}
