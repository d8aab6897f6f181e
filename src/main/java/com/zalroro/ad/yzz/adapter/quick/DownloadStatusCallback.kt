/*
 * Receives AdHelper's click, show and close callbacks for one list item. It passes this instance,
 * so the helper, position, ad data and texts it was built with go along with each event.
 */
package com.zalroro.ad.yzz.adapter.quick

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8
import com.zalroro.ad.yzz.bean.AdData
import com.zalroro.ad.yzz.help.AdHelper

/**
 * An AdHelperCallback that carries item data, unlike NativeAdCallback. onAdClick, onAdShow and onAdClose forward under
 * keys -15660, -15659 and -15654.
 */
class DownloadStatusCallback(
    @JvmField val adapter: QuickAutoAdapter,
    @JvmField val helper: AdHelper?,
    @JvmField val position: Int,
    @JvmField val adData: AdData?,
    @JvmField val title: String?,
    @JvmField val content: String?,
    @JvmField val extra: String?
) : AdHelper.AdHelperCallback {
    /**
     * None of the three callbacks has arguments, so each passes null after this.
     */
    override fun onAdClick() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15660, this, null)
    }

    override fun onAdShow() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15659, this, null)
    }

    override fun onAdClose() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15654, this, null)
    }
}
