/*
 * Handles click, creative-click and show events of a TTNativeAd. Each one goes to v with this
 * instance, which holds the adapter, ad data, title, download entry, list position and texts. Each
 * event has its own key.
 */
package com.zalroro.ad.yzz.adapter.quick

import android.view.View

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.zalroro.ad.yzz.bean.AdData
import com.zalroro.ad.yzz.help.AdHelper

class AutoTTNativeAdInteractionListener(
    @JvmField val adapter: QuickAutoAdapter,
    @JvmField val adData: AdData?,
    @JvmField val title: String?,
    @JvmField val entry: AdHelper.DownloadEntry?,
    @JvmField val position: Int,
    @JvmField val content: String?,
    @JvmField val extra: String?
) : TTNativeAd.AdInteractionListener {
    override fun onAdClicked(view: View?, ad: TTNativeAd?) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15580, this, view, ad)
    }

    /**
     * The creative click is a separate callback from the plain click and is sent under its own
     * key, -15579.
     */
    override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15579, this, view, ad)
    }

    override fun onAdShow(ad: TTNativeAd?) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15574, this, ad)
    }
}
