/*
 * A click handler for a NativeResponse ad that passes itself and the clicked view to v. Its ref
 * field is a Kotlin Ref.ObjectRef box, so it shares a mutable value with the code that created it.
 */
package com.zalroro.ad.yzz.adapter.quick

import android.view.View

import com.baidu.mobads.sdk.api.NativeResponse
import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8
import com.zalroro.ad.yzz.help.AdHelper

import kotlin.jvm.internal.Ref

class NativeAdClickListener(
    @JvmField val adapter: QuickAutoAdapter,
    @JvmField val ref: Ref.ObjectRef<*>?,
    @JvmField val helper: AdHelper?,
    @JvmField val position: Int,
    @JvmField val response: NativeResponse?,
    @JvmField val view: View?
) : View.OnClickListener {
    override fun onClick(v: View) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15578, this, v)
    }
}
