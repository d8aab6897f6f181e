/*
 * A click listener bound to one MyViewHolder that passes itself and the clicked view to v under
 * key -15537.
 */
package com.zalroro.ad.yzz.adapter.quick

import android.view.View

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8

class MyViewHolderClickListenerV(@JvmField val holder: QuickAutoAdapter.MyViewHolder) :
    View.OnClickListener {
    override fun onClick(v: View) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15537, this, v)
    }
}
