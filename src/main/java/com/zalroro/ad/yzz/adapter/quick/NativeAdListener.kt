/*
 * Receives exposure, click, error and status-change events from the GDT unified native ad SDK for
 * one ad shown in a QuickAutoAdapter row. The constructor captures the adapter, the ad data,
 * several ids, the row position, a source tag, the native ad object and the row's view holder.
 * Each callback hands this listener, plus the error where there is one, to the runtime's void
 * entry point.
 */
package com.zalroro.ad.yzz.adapter.quick

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError
import com.zalroro.ad.yzz.bean.AdData

// Callback bodies run inside the protection runtime, selected by the numeric id.
class NativeAdListener(
    val adapter: QuickAutoAdapter,
    val adData: AdData,
    val adId: String,
    val posId: String,
    val appId: String,
    val flag: Boolean,
    val position: Int,
    val source: String,
    val nativeAd: NativeUnifiedADData,
    val holder: QuickAutoAdapter.MyViewHolder
) : NativeADEventListener {
    /**
     * Starts false on every new listener; it is a public var, so code outside this class can read
     * or change it.
     */
    var reported = false
    override fun onADExposed() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15650, this, null)
    }

    override fun onADClicked() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15656, this, null)
    }

    override fun onADError(error: AdError?) {
        // The SDK declares the error nullable, and it is forwarded as is with no null check here.
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15655, this, error)
    }

    override fun onADStatusChanged() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15649, this, null)
    }
}
