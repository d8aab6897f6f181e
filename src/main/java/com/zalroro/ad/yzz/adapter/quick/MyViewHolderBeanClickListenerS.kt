package com.zalroro.ad.yzz.adapter.quick

import android.view.View

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8
import com.zalroro.ad.yzz.bean.AdBean

class MyViewHolderBeanClickListenerS(
    @JvmField val holder: QuickAutoAdapter.MyViewHolder,
    bean: AdBean?
) : View.OnClickListener {
    // The constructor argument is not stored; this field stays unset
    @JvmField
    var bean: AdBean? = null

    /**
     * Clicks go to v with key -15544; any read of bean sees null unless set afterward.
     */
    override fun onClick(v: View) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15544, this, v)
    }
}
