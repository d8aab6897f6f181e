/*
 * Listens for exposure, error, click and status events on a NativeUnifiedADData ad and hands each
 * to v with its own id and this object, which keeps the ad's title, desc, image, app name,
 * download flag, position and holder.
 */
package com.zalroro.ad.yzz.adapter.quick

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError
import com.zalroro.ad.yzz.bean.AdData

// Callbacks are forwarded by id to the protected implementation.
class NativeAdEventListener(
    val adapter: QuickAdapter,
    val adData: AdData,
    val title: String?,
    val desc: String?,
    val imageUrl: String,
    val isDownload: Boolean,
    val position: Int,
    val appName: String?,
    val nativeData: NativeUnifiedADData,
    val holder: QuickAdapter.MyViewHolder
) : NativeADEventListener {
    /**
     * Starts false; being a public var on this object, it can be read and set across the separate
     * callbacks.
     */
    var reported: Boolean = false

    override fun onADExposed() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15373, this, null)
    }

    /**
     * The AdError arrives nullable and is passed on as is, in place of the null the other
     * callbacks send.
     */
    override fun onADError(e: AdError?) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15374, this, e)
    }

    override fun onADClicked() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15411, this, null)
    }

    override fun onADStatusChanged() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15376, this, null)
    }
}
