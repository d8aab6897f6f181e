/*
 * Turns an AdDialog confirm into one call to the static v method with an id and this object, whose
 * public adapter, adData and holder fields carry the row context.
 */
package com.zalroro.ad.yzz.adapter.quick

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8
import com.zalroro.ad.yzz.bean.AdData
import com.zalroro.ad.yzz.dialog.AdDialog

// Callbacks are forwarded by id to the protected implementation.
class AdDialogCallbackImpl(
    val adapter: QuickAdapter,
    val adData: AdData,
    val holder: QuickAdapter.MyViewHolder
) : AdDialog.AdDialogCallback {
    override fun onConfirm() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15405, this, null)
    }
}
