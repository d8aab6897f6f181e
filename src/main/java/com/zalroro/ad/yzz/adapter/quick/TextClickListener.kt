/*
 * Passes the clicked view to v with this object, whose adapter and text view may be null.
 */
package com.zalroro.ad.yzz.adapter.quick

import android.view.View
import android.widget.TextView
import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8
import com.zalroro.ad.yzz.bean.AdData

// Callbacks are forwarded by id to the protected implementation.
class TextClickListener(
    val adapter: QuickAdapter?,
    val textView: TextView?,
    val adData: AdData,
    val itemView: View?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15412, this, v)
    }
}
