/*
 * Forwards express ad click, show and render results to v with this object and the SDK's view,
 * type, message, code or size arguments; key may be null while key1 and key2 may not.
 */
package com.zalroro.ad.yzz.adapter.quick

import android.view.View
import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.zalroro.ad.yzz.bean.AdData

// Callbacks are forwarded by id to the protected implementation.
class TTExpressAdInteractionListener(
    val adapter: QuickAdapter,
    val adData: AdData,
    val key: String?,
    val key1: String,
    val key2: String,
) : TTNativeExpressAd.ExpressAdInteractionListener {
    override fun onAdClicked(v: View?, type: Int) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-16337, this, v, type)
    }

    override fun onAdShow(v: View?, type: Int) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-16340, this, v, type)
    }

    /**
     * The message and code are passed after the view in that order.
     */
    override fun onRenderFail(v: View?, msg: String?, code: Int) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-16339, this, v, msg, code)
    }

    /**
     * Width and height arrive as Float and are passed unchanged after the view.
     */
    override fun onRenderSuccess(v: View?, width: Float, height: Float) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15406, this, v, width, height)
    }
}
