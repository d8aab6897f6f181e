/*
 * Returns a String key for an AdConfig through one static call, with no helper instance needed.
 */
package com.zalroro.ad.yzz.innerconfig.urconfig

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8

class AdPageHelper {
    companion object {
        fun keyOf(controller: AdConfig?): String {
            // The companion object is passed as this; the controller goes in as the argument, and
            // the result is cast to non-null String.
            return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12583, this, controller) as String
        }
    }
}
