/*
 * A click handler that carries an optional text view, ad data and a view for the adapter. It
 * passes only itself and the clicked view to v.
 */
package com.zalroro.ad.yzz.adapter.quick

import android.view.View
import android.widget.TextView

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8
import com.zalroro.ad.yzz.bean.AdData

/**
 * Holds the same fields as AutoTextViewClickListener, but forwards clicks under key -15653.
 */
class ButtonClickListener(
    @JvmField val adapter: QuickAutoAdapter,
    @JvmField val textView: TextView?,
    @JvmField val adData: AdData?,
    @JvmField val view: View?
) : View.OnClickListener {
    override fun onClick(v: View) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15653, this, v)
    }
}
