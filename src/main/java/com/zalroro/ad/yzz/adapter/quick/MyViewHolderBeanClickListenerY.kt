package com.zalroro.ad.yzz.adapter.quick

import android.view.View

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8
import com.zalroro.ad.yzz.bean.AdBean

class MyViewHolderBeanClickListenerY(
    @JvmField val holder: QuickAutoAdapter.MyViewHolder,
    bean: AdBean?
) : View.OnClickListener {
    // The constructor argument is not stored; this field stays unset
    @JvmField
    var bean: AdBean? = null

    /**
     * Forwards under key -15502; bean stays null unless assigned after construction.
     */
    override fun onClick(v: View) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15502, this, v)
    }
}
