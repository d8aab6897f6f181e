/*
 * Relays AdHelper click, show and close events to the static v method with this object and a null
 * argument; its public fields carry the adapter, helper, position, adData and three keys.
 */
package com.zalroro.ad.yzz.adapter.quick

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8
import com.zalroro.ad.yzz.bean.AdData
import com.zalroro.ad.yzz.help.AdHelper

// Callbacks are forwarded by id to the protected implementation.
class AdHelperCallbackImpl(
    val adapter: QuickAdapter,
    val helper: AdHelper,
    val position: Int,
    val adData: AdData,
    val key: String,
    val key1: String,
    val key2: String,
) : AdHelper.AdHelperCallback {
    /**
     * Only the id tells these three calls apart, so each event must keep its own id.
     */
    override fun onAdClick() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15415, this, null)
    }

    override fun onAdShow() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15410, this, null)
    }

    override fun onAdClose() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15409, this, null)
    }
}
