/*
 * Handles the four interaction and render events of a TTNativeExpressAd. Each one is passed to v
 * with this listener, which carries the adapter, the ad data and three text values as public
 * fields. There is one key per event, so the callbacks can come in any order.
 */
package com.zalroro.ad.yzz.adapter.quick

import android.view.View

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.zalroro.ad.yzz.bean.AdData

class AutoTTExpressAdInteractionListener(
    @JvmField val adapter: QuickAutoAdapter,
    @JvmField val adData: AdData?,
    @JvmField val title: String?,
    @JvmField val content: String?,
    @JvmField val extra: String?
) : TTNativeExpressAd.ExpressAdInteractionListener {
    override fun onAdClicked(view: View?, type: Int) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15573, this, view, type)
    }

    override fun onAdShow(view: View?, type: Int) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15576, this, view, type)
    }

    /**
     * A render failure passes the view, the message and the numeric code, in that order.
     */
    override fun onRenderFail(view: View?, msg: String?, code: Int) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15575, this, view, msg, code)
    }

    /**
     * The rendered width and height are passed as floats together with the view.
     */
    override fun onRenderSuccess(view: View?, width: Float, height: Float) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15570, this, view, width, height)
    }
}
