/*
 * Handles the NativeResponse interaction events: exposure, exposure failure, status change, click
 * and union click. Each goes to v with this instance under its own key. The instance carries the
 * adapter, ad data, texts, the response and a shared Ref.ObjectRef box, so state written by one
 * event can be seen by the next.
 */
package com.zalroro.ad.yzz.adapter.quick

import com.baidu.mobads.sdk.api.NativeResponse
import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8
import com.zalroro.ad.yzz.bean.AdData

import kotlin.jvm.internal.Ref

class NativeAdInteractionListener(
    @JvmField val adapter: QuickAutoAdapter,
    @JvmField val adData: AdData?,
    @JvmField val title: String?,
    @JvmField val ref: Ref.ObjectRef<*>?,
    @JvmField val content: String?,
    @JvmField val response: NativeResponse?,
    @JvmField val extra: String?
) : NativeResponse.AdInteractionListener {
    /**
     * This is the only mutable field. It starts false and stays on the instance across all five
     * callbacks.
     */
    @JvmField
    var handled: Boolean = false

    override fun onADExposed() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15554, this, null)
    }

    /**
     * Exposure failure is the only event with data, so its code takes the place of null.
     */
    override fun onADExposureFailed(code: Int) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15553, this, code)
    }

    override fun onADStatusChanged() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15556, this, null)
    }

    override fun onAdClick() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15555, this, null)
    }

    override fun onAdUnionClick() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15582, this, null)
    }
}
