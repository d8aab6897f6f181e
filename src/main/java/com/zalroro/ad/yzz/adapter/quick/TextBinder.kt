/*
 * Groups four text-binding helpers in a named companion object, BindingHelper, so they are called
 * as TextBinder.bindText(...) without an instance. Each takes a TextView and an AdData; two also
 * take an AdConfig, and one also takes a useEllipses flag. Each passes the companion itself and
 * its arguments to the runtime.
 */
package com.zalroro.ad.yzz.adapter.quick

import android.widget.TextView
import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8
import com.zalroro.ad.yzz.bean.AdData
import com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig

// Method bodies run inside the protection runtime, selected by the numeric id.
class TextBinder {

    companion object BindingHelper {
        fun bindTextWithConfigFlag(config: AdConfig, view: TextView, ad: AdData, useEllipses: Boolean) {
            A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15740, this, config, view, ad, useEllipses)
        }

        fun bindTextWithConfig(config: AdConfig, view: TextView, ad: AdData) {
            A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15737, this, config, view, ad)
        }

        fun bindText(view: TextView, ad: AdData) {
            A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15738, this, view, ad)
        }

        fun canBindText(view: TextView, ad: AdData): Boolean {
            // Unlike the three bind methods, which return nothing, this one yields a Boolean from
            // the runtime's z entry point.
            return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-15739, this, view, ad)
        }
    }
}
