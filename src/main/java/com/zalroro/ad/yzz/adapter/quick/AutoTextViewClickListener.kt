/*
 * A click listener that keeps the adapter, an optional TextView, ad data and a view, and passes
 * each click to v under key -15577.
 */
package com.zalroro.ad.yzz.adapter.quick

import android.view.View
import android.widget.TextView

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8
import com.zalroro.ad.yzz.bean.AdData

class AutoTextViewClickListener(
    @JvmField val adapter: QuickAutoAdapter,
    @JvmField val textView: TextView?,
    @JvmField val adData: AdData?,
    @JvmField val view: View?
) : View.OnClickListener {
    override fun onClick(v: View) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15577, this, v)
    }
}
