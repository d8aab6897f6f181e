/*
 * Forwards TTNativeAd click, creative click and show events to v with this object and the SDK's
 * view and ad, keeping adapter, adData, keys, position and listener as fields.
 */
package com.zalroro.ad.yzz.adapter.quick

import android.view.View
import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.zalroro.ad.yzz.bean.AdData
import com.zalroro.ad.yzz.help.AdHelper

// Callbacks are forwarded by id to the protected implementation.
class TTNativeAdInteractionListener(
    val adapter: QuickAdapter,
    val adData: AdData,
    val key: String,
    val downloadListener: AdHelper.AdHelperDownloadListener?,
    val position: Int,
    val key1: String,
    val key2: String,
) : TTNativeAd.AdInteractionListener {

    override fun onAdClicked(view: View?, ad: TTNativeAd?) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-16344, this, view, ad)
    }

    /**
     * Sent with its own id, so this creative click stays apart from onAdClicked even with
     * identical view and ad.
     */
    override fun onAdCreativeClick(v: View?, ad: TTNativeAd?) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-16343, this, v, ad)
    }

    /**
     * No view is given for this event, so only the ad follows this.
     */
    override fun onAdShow(ad: TTNativeAd?) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-16338, this, ad)
    }

}
