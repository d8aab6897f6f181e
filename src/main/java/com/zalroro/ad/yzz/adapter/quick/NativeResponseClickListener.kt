/*
 * Handles a click by passing the clicked view and this object to v, with the helper, response,
 * position and item view as public fields.
 */
package com.zalroro.ad.yzz.adapter.quick

import android.view.View
import com.baidu.mobads.sdk.api.NativeResponse
import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8
import com.zalroro.ad.yzz.help.AdHelper
import kotlin.jvm.internal.Ref

// Callbacks are forwarded by id to the protected implementation.
class NativeResponseClickListener(
    val adapter: QuickAdapter,
    val ref: Ref.ObjectRef<*>,
    val helper: AdHelper?,
    val position: Int,
    val response: NativeResponse?,
    val itemView: View?,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-16342, this, v)
    }
}
