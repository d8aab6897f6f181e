package com.zalroro.ad.yzz.adapter.quick

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8
import com.zalroro.ad.yzz.bean.AdData
import com.zalroro.ad.yzz.dialog.AdDialog

/**
 * The dialog's single callback onConfirm() forwards to v with key -15569. holder may be null.
 */
class DialogConfirmListener(
    @JvmField val adapter: QuickAutoAdapter,
    @JvmField val adData: AdData?,
    @JvmField val holder: QuickAutoAdapter.MyViewHolder?
) : AdDialog.AdDialogCallback {
    override fun onConfirm() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15569, this, null)
    }
}
